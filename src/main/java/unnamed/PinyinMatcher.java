/*
 * Matches typed keypad digits against a name split into segments, by backtracking search.
 * matchPinyin tries each segment as a start, and matchSegments consumes digits segment by segment.
 * It appends the matched name characters to the caller's buffer, and each failed branch undoes its
 * changes to both buffers before the next is tried.
 */
package unnamed;

import java.util.List;

public final class PinyinMatcher
{
	/**
	 * remaining holds the digits still to match, and matched holds the name characters taken so
	 * far.
	 */
	private static boolean matchSegments(List segments, int index, int tokenIndex, String text, StringBuffer remaining, StringBuffer matched){
	  if(segments==null||text==null||remaining==null||matched==null) return false;
	  String typed = remaining.toString();
	  // The match succeeds once every digit is consumed, even if segments remain.
	  if(typed.length()<=0) return true;
	  if(index>=segments.size()) return false;
	  PinyinSegment pinyinSegment = (PinyinSegment)segments.get(index);
	  if(tokenIndex>=pinyinSegment.tokens.size()) return false;
	  PinyinToken pinyinToken = (PinyinToken)pinyinSegment.tokens.get(tokenIndex);
	  if(pinyinSegment.isPinyin){
	    // A pinyin segment matches in one of three ways. Its first digit can match alone as the
	    // initial, and the search then continues with the next segment. The rest of the input can
	    // be a prefix of the syllable, as "94" is of "94264", which ends the match. Or the whole
	    // syllable can match, with more digits left over.
	    String firstDigit = String.valueOf(pinyinToken.digits.charAt(0));
	    if(typed.startsWith(firstDigit)){
	      remaining.delete(0, 1);
	      matched.append(text.charAt(pinyinSegment.position));
	      boolean found = matchSegments(segments, index+1, 0, text, remaining, matched);
	      if(true == found) return true;
	      remaining.insert(0,pinyinToken.digits.charAt(0));
	      matched.deleteCharAt(matched.length()-1);
	     }
	    if(pinyinToken.digits.startsWith(typed)){
	      matched.append(text.charAt(pinyinSegment.position));
	      remaining.delete(0, remaining.length());
	      return true;
	     }
	    if(typed.startsWith(pinyinToken.digits)){
	      remaining.delete(0, pinyinToken.digits.length());
	      matched.append(text.charAt(pinyinSegment.position));
	      boolean found = matchSegments(segments, index + 1, 0, text, remaining, matched);
	      if(true == found) return true;
	      remaining.insert(0, pinyinToken.digits);
	      matched.deleteCharAt(matched.length()-1);
	      return false;
	    }
	    // Segments built by PinyinUtil hold one token, so this call then returns false at the
	    // token bound check.
	    return matchSegments(segments, index, tokenIndex + 1, text, remaining, matched);
	   }
	  // Plain text segment: the typed digits are matched against its characters directly.
	  if(pinyinToken.digits.startsWith(typed)){
	    matched.append(text.substring(pinyinSegment.position,
	     pinyinSegment.position+typed.length()));
	    remaining.delete(0, remaining.length());
	    return true;
	   }
	  if(typed.startsWith(pinyinToken.digits)){
	    remaining.delete(0, pinyinToken.digits.length());
	    matched.append(text.substring(pinyinSegment.position,
	     pinyinSegment.position+pinyinToken.digits.length()));
	    boolean found = matchSegments(segments, index + 1, 0, text, remaining, matched);
	    if(true == found) return true;
	    remaining.insert(0, pinyinToken.digits);
	    matched.delete(matched.length() - pinyinToken.digits.length(),matched.length());
	    return false;
	  }
	  // Once characters are matched, a plain segment must match from its start, so matches inside
	  // a segment are tried only for a match's first segment.
	  if(matched.length()>0){
	    boolean found = matchSegments(segments, index, tokenIndex + 1, text, remaining, matched);
	    if(true == found) return true;
	    return false;
	  }
	  // For example, digits "2255" with typed "25" match at index 1, taking two characters from
	  // position + 1.
	  if(pinyinToken.digits.contains(typed)){
	    int startInt = pinyinToken.digits.indexOf(typed);
	    matched.append(text.substring(pinyinSegment.position + startInt,
	     startInt + pinyinSegment.position + typed.length()));
	    remaining.delete(0, remaining.length());
	    return true;
	   }
	  // A tail of the segment may start the match and carry on into the next segment.
	  int j=pinyinToken.digits.length();
	  for(int k=0;k<j;k++){
	    String suffix = pinyinToken.digits.substring(k);
	    if(typed.startsWith(suffix)){
	      remaining.delete(0, suffix.length());
	      matched.append(text.substring(pinyinSegment.position + k,
	        pinyinSegment.position + k + suffix.length()));
	      boolean found = matchSegments(segments, index + 1, 0, text, remaining, matched);
	      if(true == found) return true;
	      remaining.insert(0, pinyinToken.digits.substring(k));
	      matched.delete(matched.length() - suffix.length(), matched.length());
	     }
	   }
	  boolean found = matchSegments(segments, index, tokenIndex + 1, text, remaining, matched);
	  if(true == found) return true;
	  return false;
	}
  
	/**
	 * Each start index gets a fresh copy of input, and the first start that consumes every digit
	 * returns true, leaving its characters in matched.
	 */
	public static boolean matchPinyin(List segments, String text, String input, StringBuffer matched){
	  if(segments==null||input==null) return false;
	  StringBuffer s = new StringBuffer();
	  s.delete(0,s.length());
	  matched.delete(0, matched.length());
	  int i = segments.size();
	  StringBuffer remaining = new StringBuffer();
	  for(int j = 0; j < i; j++){
	    matched.delete(0, matched.length());
	    remaining.delete(0, remaining.length());
	    remaining.append(input);
	    boolean found = matchSegments(segments, j, 0, text, remaining, matched);
	     if(true == found) return true;
	   }
	  return false;
	 }
}
