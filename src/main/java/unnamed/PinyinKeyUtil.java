/*
 * Matches typed phone keypad keys against the words of a name. toKeyPatterns turns each key into a
 * list of letter codes, and matchKeyPatterns walks those lists in order, consuming keys on the
 * characters of successive space-separated words. toCharCodes and toUpperCodes build the other
 * inputs: a flat code array and single-code lists.
 */
package unnamed;

import java.util.ArrayList;

public final class PinyinKeyUtil
{
	/**
	 * Returns one list per character: '2' gives 65, 66, 67 (A, B, C) and '7' gives 80 to 83 (P to
	 * S). '0', '1', '#' and '*' give only their own code, and any other character gives an empty
	 * list.
	 */
	public static ArrayList toKeyPatterns(String digits){
		char[] chars = digits.toCharArray();
		ArrayList patterns = new ArrayList(digits.length());
		for(int i=0;i<chars.length;i++){
			// Character codes of the letters on this keypad key.
			ArrayList keys = new ArrayList(3);
			for(int j=1;j<5;j++){
				switch (chars[i]){
				case '9':
					keys.add(Integer.valueOf(j + 86));
					break;
				case '8':
					if (j != 4) {
						keys.add(Integer.valueOf(j + 83));
					}
					break;
				case '7':
					keys.add(Integer.valueOf(79 + j));
					break;
				case '6':
				case '5':
				case '4':
				case '3':
				case '2':
					if (j != 4) {
						// Keys '2' to '6' hold three letters starting at 65 + (digit - 2) * 3, so
						// '4' gives 71, 72, 73 (G, H, I).
						keys.add(Integer.valueOf(j + 64 + (chars[i] - 50) * 3));
					}
					break;
				case '1':
					keys.add(Integer.valueOf(49));
					// Setting j to 5 ends the inner loop after the one code.
					j = 5;
					break;
				case '0':
					keys.add(Integer.valueOf(48));
					j = 5;
					break;
				case '#':
					keys.add(Integer.valueOf(35));
					j = 5;
					break;
				case '*':
					keys.add(Integer.valueOf(42));
					j = 5;
					break;
				default:
				}
			}
			patterns.add(keys);
		}
		return patterns;
	}

	/**
	 * Returns { kind, indexes of matched words, empty positions list }, or null when nothing
	 * matches or an exception is logged. A character matches key k if that key's list holds its
	 * code or codes[k] equals it. Kind is 0 when every word matched, 1 when the match begins at
	 * the first word, and otherwise 2.
	 */
	public static Object[] matchKeyPatterns(String name, ArrayList patterns, int[] codes){
		Object[] objs = null;
		try{
		     String[] words = name.split(" ");
		     ArrayList wordIndexes = new ArrayList(words.length);
		     ArrayList positions = new ArrayList(words.length);
		     ArrayList wordPositions = new ArrayList(3);
		     ArrayList pendingPositions = new ArrayList(3);
		     boolean pending = false;
		     int i = 0;
		     int j = 0;
		     int k = 0;
		     int l = -1;
		     for(j=0;j<words.length&&k<patterns.size();){
		       String str = words[j];
		       boolean wordMatched = false;
		       int m = -1;
		       int n = 0;
		       for(;n<str.length();n++){
		         m+=1;
		         boolean keepGoing;
		         if(k<patterns.size()){
		           if(((ArrayList)patterns.get(k)).contains(Integer.valueOf(str.charAt(n)))|| codes[k] == str.charAt(n)){
		             if(pending!=false){
		               k+=1;
		               positions.addAll(pendingPositions);
		              }
		             pendingPositions.clear();
		             // A key that may also start the next word is kept pending.
		             if(j+1<words.length&&k+1<patterns.size()&&k>0&&(((ArrayList)patterns.get(k)).contains(Integer.valueOf(words[(j + 1)].charAt(0))) || codes[k] == words[(j + 1)].charAt(0))){
		             		pending = true;
		             		pendingPositions.add(Integer.valueOf(i + m));
		             		keepGoing = false;
		             		wordMatched = true;
		              }else{
		            	  pending = false;
		            	  wordPositions.add(Integer.valueOf(i + m));
		            	  k+=1;
		             	  wordMatched = true;
		            	  keepGoing = true;
		              }
		            }else{
		              if (pending != false) {
		            	k += 1;
		                positions.addAll(pendingPositions);
		              }
		              pending = false;
		              pendingPositions.clear();
		              keepGoing = false;
		            }
		         }else{
		           keepGoing = false;
		         }
		         if(!keepGoing) break;
		       }
		       i += 1 + str.length();
		       if(wordMatched){
		       	wordIndexes.add(Integer.valueOf(j));
		       	positions.addAll(wordPositions);
		       	if(j == 0) {
		       		l = 1;
		       	}else if(l == -1) {
		       		l = 2;
		       	}
		       }else{
		       	// A failed word resets k and the match; if earlier words had matched, j and i step
		       	// back so that this word is retried as a new start.
		       	k = 0;
		         if(wordIndexes.size()>0){
		           j-=1;
		           i-=(1+str.length());
		          }
		         wordIndexes.clear();
		         positions.clear();
		         l = -1;
		       }
		       wordPositions.clear();
		       j+=1;
		     }
		     if(pending!=false&&pendingPositions.size()>0){
		       positions.addAll(pendingPositions);
		       pendingPositions.clear();
		      }
		     // The match succeeds only with at least one position per key; otherwise clearing the
		     // word list makes the result null.
		     if(positions.size()>=patterns.size()){
		       if(wordIndexes.size() == words.length) {
		       	l = 0;
		       }else if (l == -1) {
		       	l = 2;
		       }
		     }else{
		    	 wordIndexes.clear();
		     }
		     if (wordIndexes.size() > 0) {
		    	 positions.clear();
		    	 objs =  new Object[] { Integer.valueOf(l), wordIndexes, positions };
		     } else {
			     wordIndexes.clear();
			     positions.clear();
		     }
		   } catch (Exception e) {
		     Logger.logException(e);
		   }
		return objs;
	}

	/**
	 * Returns each character's UTF-16 code, or null when StringUtil.isEmpty reports the text
	 * empty.
	 */
	public static int[] toCharCodes(String text){
		int[] arrayList;
		if (StringUtil.isEmpty(text)) {
			arrayList = null;
		} else {
			arrayList = new int[text.length()];
			for (int i = 0; i < text.length(); i++) {
				arrayList[i] = text.charAt(i);
			}
		}
		return arrayList;
	}

	/**
	 * Builds the same shape toKeyPatterns returns, with each uppercased character as its own
	 * one-code list.
	 */
	public static ArrayList toUpperCodes(String text)
	{
		if (StringUtil.isEmpty(text)) {
			return null;
		}
		String str = text.toUpperCase();
		ArrayList arrayList = new ArrayList(str.length());
		for (int i = 0; i < str.length(); i++) {
			ArrayList codes = new ArrayList(1);
			codes.add(Integer.valueOf(str.charAt(i)));
			arrayList.add(codes);
		}
		return arrayList;
	}

}
