/*
 * Splits a name into segments for keypad search and reads back the first token. splitPinyin
 * lowercases the name and walks it one character at a time. Each character NameFormatter has
 * pinyin for becomes its own pinyin segment, and each run of other characters becomes one plain
 * segment. addSegment gives a segment its token, converts the text to keypad digits, and appends
 * the segment to the list.
 */
package unnamed;

import java.util.List;

public final class PinyinUtil
{
	/**
	 * Returns null when the list, the first segment's tokens or that token's text is missing or
	 * empty.
	 */
	public static String getFirstToken(List segments)
	{
		String text;
		if (segments == null || segments.size() <= 0)
			text = null;
		else{
			List<PinyinToken> tokens = ((PinyinSegment)segments.get(0)).tokens;
			if (tokens == null || tokens.size() <= 0)
				text = null;
			else{
				text = ((PinyinToken)tokens.get(0)).text;
				if (text == null || text.length() <= 0)
					text = null;
			}
		}
		return text;
	}

	public static void splitPinyin(String name, List segments){
	  if(name==null||segments==null) return;
	  name = name.toLowerCase();
	  int i = name.length();
	  StringBuffer stringBuffer = new StringBuffer();
	  // k is 1 while no plain run is open and 0 inside one; l holds the open run's start index.
	  int k = 1;
	  int l = -1;
	  PinyinSegment pinyinSegment = null;
	  for (int j=0; j<i; j++){
	    char c = name.charAt(j);
	    CallRecordStore.ensureLoaded();
	    String str = NameFormatter.getPinyin(c);
	    if(str==null){
	      // Characters without pinyin are collected into one plain segment.
	      if(1 == k){
	        pinyinSegment = new PinyinSegment();
	        k = 0;
	        stringBuffer.delete(0, stringBuffer.length());
	        l = j;
	       }
	       stringBuffer.append(c);
	     }else{
	       if(k==0){
	       // A pinyin character first closes the open plain run, so the segments stay in name
	       // order.
	       addSegment(segments, pinyinSegment, false, stringBuffer.toString(), new String[]{stringBuffer.toString()}, l);
	       stringBuffer.delete(0, stringBuffer.length());
	       k = 1;
	       }
	       pinyinSegment = new PinyinSegment();
	       addSegment(segments, pinyinSegment, true, String.valueOf(c), new String[]{str}, j);
	       l = j;
      }
	}
	// A trailing plain run is flushed after the loop. For example, "ab" + X + "c", with pinyin
	// only for X, gives plain "ab" at 0, pinyin X at 2 and plain "c" at 3.
	if(k==0){
	  addSegment(segments, pinyinSegment, false, stringBuffer.toString(), new String[]{stringBuffer.toString()}, l);
	  stringBuffer.delete(0, stringBuffer.length());
	}
	}


	/**
	 * Only texts[0] is read, and the loop runs once, so each segment gets exactly one token. The
	 * segment is still appended when a null text leaves that token empty.
	 */
	private static void addSegment(List segments, PinyinSegment segment, boolean isPinyin, String source, String[] texts, int position){
		if (segments == null || segment == null || source == null) {
			return;
		} else {
			if (segment != null && source != null) {
				segment.isPinyin = isPinyin;
				segment.position = position;
				int i = 0;
				for (/* nothing */; i <= 0; i++) {
					PinyinToken pinyinToken = new PinyinToken();
					String text = texts[0];
					if (source == null || text == null){
					}else{
						pinyinToken.source = new String(source);
						pinyinToken.text = new String(text);
						int j = text.length();
						StringBuffer s = new StringBuffer();
						s.delete(0, s.length());
						// Map letters to the digits of a phone keypad.
						for (int k = 0; k < j; ) {
							char c = text.charAt(k);
							switch (c) {
							case 'W':
							case 'X':
							case 'Y':
							case 'Z':
							case 'w':
							case 'x':
							case 'y':
							case 'z':
								c = '9';
								break;
							case 'T':
							case 'U':
							case 'V':
							case 't':
							case 'u':
							case 'v':
								c = '8';
								break;
							case 'P':
							case 'Q':
							case 'R':
							case 'S':
							case 'p':
							case 'q':
							case 'r':
							case 's':
								c = '7';
								break;
							case 'M':
							case 'N':
							case 'O':
							case 'm':
							case 'n':
							case 'o':
								c = '6';
								break;
							case 'J':
							case 'K':
							case 'L':
							case 'j':
							case 'k':
							case 'l':
								c = '5';
								break;
							case 'G':
							case 'H':
							case 'I':
							case 'g':
							case 'h':
							case 'i':
								c = '4';
								break;
							case 'D':
							case 'E':
							case 'F':
							case 'd':
							case 'e':
							case 'f':
								c = '3';
								break;
							case 'A':
							case 'B':
							case 'C':
							case 'a':
							case 'b':
							case 'c':
								c = '2';
								break;
							// Digits and other characters pass through unchanged, so "zhang"
							// becomes "94264" and "ab1" becomes "221".
							default:
								break;
							}
							s.append(c);
							k++;
						}
						pinyinToken.digits = new String(s.toString());
						s.delete(0, s.length());
					}
					segment.tokens.add(pinyinToken);
				}
			}
			segments.add(segment);
			return;
		}
	}
}
