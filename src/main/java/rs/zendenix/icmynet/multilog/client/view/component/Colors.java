/*
 * Hands out display colours keyed by a string. A fixed palette of hex colour strings is filled
 * once in a static block, and one shared instance remembers which colour each key received, so the
 * same key always gets the same colour back. New keys take palette entries in order and wrap back
 * to the first entry once the last has been handed out.
 */
package rs.zendenix.icmynet.multilog.client.view.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Colors {
	
	/**
	 * Holds fifty-five entries, and their order is the order in which new keys receive colours.
	 */
	private static final List<String> colors = new ArrayList<String>();
	static{
		colors.add("#d9af02");
		colors.add("#379634");
		colors.add("#047fb2");
		colors.add("#d856b9");
		colors.add("#cf3439");
		colors.add("#136f08");
		colors.add("#10086f");
		colors.add("#b32904");
		colors.add("#03aeae");
		colors.add("#f47602");
		colors.add("#233bae");
		colors.add("#fe89cd");
		colors.add("#efdb3e");
		colors.add("#80571c");
		colors.add("#a83a25");
		colors.add("#91123d");
		
		colors.add("#669900");
		colors.add("#55A51C");
		colors.add("#356209");
		colors.add("#B7C96F");
		colors.add("#105E57");
		colors.add("#5C6538");
		colors.add("#96CAA4");
		colors.add("#688A7E");
		
		colors.add("#0061B5");
		colors.add("#336699");
		colors.add("#4388AB");
		colors.add("#33CCCC");
		colors.add("#6DCEF0");
		colors.add("#5DAFCC");
		colors.add("#8BB8E6");
		
		colors.add("#FF99CC");
		colors.add("#D982AD");
		colors.add("#C78CDA");
		colors.add("#64466D");
		colors.add("#68577B");
		colors.add("#7A6691");
		colors.add("#691E4E");
		
		colors.add("#E7B600");
		colors.add("#FFCC99");
		colors.add("#FFB340");
		colors.add("#D99146");
		colors.add("#EC7A3C");
		colors.add("#FC9A7F");
		colors.add("#FF5A00");
		
		colors.add("#BF0000");
		colors.add("#D75E62"); 
		colors.add("#AB2226"); 
		colors.add("#651417");
		
		colors.add("#DFE283");
		colors.add("#A7AA62");
		colors.add("#7B8055");
		colors.add("#BCA875");
		colors.add("#736961");

		colors.add("#fffb00");
	}
	
	private static Colors instance;
	
	private HashMap<String, String> mappedColors;
	
	/**
	 * Points at the palette entry the next new key will get; the modulo in getColorForExporter
	 * keeps it between 0 and colors.size() - 1.
	 */
	private int nextColorIndex = 0;
	
	private Colors(){
		mappedColors = new HashMap<String, String>();
	}
	
	public static Colors getInstance(){
		if (instance == null){
			instance = new Colors();
		}
		return instance;
	}
	
	/**
	 * A key already seen returns its stored colour and does not move the index. For example, the
	 * 55th distinct key gets index 54, the index then becomes (54 + 1) % 55 = 0, and the 56th key
	 * shares the first key's colour.
	 */
	public String getColorForExporter(String key){
		if (mappedColors.containsKey(key)) {
			return mappedColors.get(key);
		}
		String value = colors.get(nextColorIndex);
		nextColorIndex = (nextColorIndex + 1) % colors.size();
		mappedColors.put(key, value);
		return value;
	}
	
}
