/*
 * Orders modules and signals by name, comparing a number inside a name by value: with the letters
 * equal, "USART2" sorts before "USART10". Names are first reduced to letters and digits, and
 * sortString returns these reduced names. The transfer methods then look each one up in a static
 * map keyed the same way to get the objects back. Nothing in this class clears the maps, so they
 * are shared across calls, and objects whose reduced names coincide leave only the last one in a
 * map.
 */
package theTool.device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class DataSort {
	
	static Map<String,Module> moduleMap = new HashMap<String,Module>();
	static Map<String,Signal> signalMap = new HashMap<String,Signal>();
	
	
	
	/**
	 * Unlike transferSignal, a list of any size, including an empty one, goes through the sort and
	 * a new list is returned.
	 */
	public static  List<Module> transferModule(List<Module> modules){
		List<String> modulesName = new ArrayList<String>();
		List<Module> modules2 = new ArrayList<Module>();
		for(int i=0 ;i< modules.size() ; i++ ){
			String s = modules.get(i).getName().replaceAll("[^a-zA-Z0-9]","");
			moduleMap.put(s, modules.get(i));
			modulesName.add(modules.get(i).getName());
		}
		modulesName = DataSort.sortString(modulesName);	
		
		for(int i= 0; i< modulesName.size() ; i++){
				modules2.add(moduleMap.get(modulesName.get(i)));
		}		
		return modules2;
		
	}
	
	public static  List<Signal> transferSignal(List<Signal> signals){
		// Zero or one signals come back as the same list object, unsorted.
		if(signals.size() < 2){
			return signals;
		};
		List<String> signalsName = new ArrayList<String>();
		List<Signal> signals2 = new ArrayList<Signal>();
		for(int j=0 ;j< signals.size() ; j++ ){
			// The key drops the same characters as sortString, so every sorted name finds its signal.
			String s = signals.get(j).getName().replaceAll("[^a-zA-Z0-9]","");
			signalMap.put(s, signals.get(j));
			signalsName.add(signals.get(j).getName());
		}		
		 signalsName= DataSort.sortString(signalsName);
			for(int j= 0; j< signalsName.size() ; j++ )	{			
				String s =signalsName.get(j);
				signals2.add(signalMap.get(s));	
		}
		return signals2;
	}
	
	
	public static List<String> sortString(List<String> names)
    {
        int i = 0;
        String str[] = new String[names.size()];
       
        for (i = 0; i < names.size(); i++)
            str[i] = names.get(i).replaceAll("[^a-zA-Z0-9]","");
        Comparator<String> cmp = new Comparator<String>()
        {
            @Override
            public int compare(String str1, String str2)
            {
                // The text "null" compares as an empty name, which has no letter prefix and so
                // sorts before any name that starts with a letter.
                if (null == str1
                        || "null".equals(str1))
                {
                    str1 = "";
                }
                if (null == str2
                        || "null".equals(str2))
                {
                    str2 = "";
                }
                // The prefix is everything before the first digit, compared case-sensitively by
                // String.compareTo; the digits matter only when the prefixes are equal.
                String alphabet1 = str1.split("\\d")[0];
                String alphabet2 = str2.split("\\d")[0];
                int cmpAlphabet = alphabet1.compareTo(alphabet2);
                if (cmpAlphabet != 0)
                {
                    return cmpAlphabet;
                }
                String s = compareNumericPart(str1, str2);
                if (s.equals("-1"))
                    return -1;
                else if (s.equals("1"))
                    return 1;

                return 0;
            }
        };
        Arrays.sort(str, cmp);
        List<String> result = new ArrayList<String>();
        for (i = 0; i < str.length; i++)
        {
            result.add(str[i]);
        }
        return result;
    }

    public static String compareNumericPart(String str1, String str2)
    {
        // Leading letters are dropped, so "PIO12" becomes "12" and a name made only of letters
        // becomes empty.
        String numeric1 = str1.replaceAll("^[a-zA-Z]+", "");
        String numeric2 = str2.replaceAll("^[a-zA-Z]+", "");
        // A name with no numeric part sorts after one that has a number; two such names are equal.
        if ("".equals(numeric1))
            return "".equals(numeric2) ? "0" : "1";
        if ("".equals(numeric2))
            return "-1";

        return compareLeadingNumber(numeric1, numeric2);
    }

    public static String compareLeadingNumber(String str1, String str2)
    {
        // When both parts are only digits they compare as int; otherwise the leading digits
        // compare first, then the rest as plain text, so "0PIN12" sorts before "0PIN3" because "1"
        // precedes "3".
        boolean isNum1 = Pattern.compile("[0-9]*").matcher(str1).matches();
        boolean isNum2 = Pattern.compile("[0-9]*").matcher(str2).matches();
        if (isNum1 && isNum2)
        {

            // A run of digits past int range makes parseInt throw. Equal numbers give "0".
            int num1 = Integer.parseInt(str1);
            int num2 = Integer.parseInt(str2);
            if (num1 > num2)
                return "1";
            if (num1 < num2)
                return "-1";
            return "0";
        }
             
                String s1 = str1.split("[a-zA-Z]")[0];
                String s2 = str2.split("[a-zA-Z]")[0];
                int num1 =Integer. parseInt(s1);
                int num2 =Integer. parseInt(s2);
                if (num1 > num2)
                    return "1";
                if (num1 < num2)
                    return "-1";
                // replaceFirst treats the leading digits as a regular expression; since they are
                // digits only, they match themselves and are removed from the front.
                String alphabet1 = str1.replaceFirst(s1, "");
                String alphabet2 = str2.replaceFirst(s2, "");
                int cmpAlphabet = alphabet1.compareTo(alphabet2);
                if (cmpAlphabet > 0)
                    return "1";
                if (cmpAlphabet < 0)
                    return "-1";
                else
                    return compareNumericPart(alphabet1, alphabet2);
        
    }
	
}
