/*
 * Converts between twenty-two county and city names and one-letter codes with two string switches,
 * each the exact inverse of the other. Unknown input on either side yields an empty string.
 */
package com.evnemex.util.gis.county;

public class CountyCode
{
    /**
     * Matching is exact, so a name spelled with 台 instead of 臺 falls to the default; GisCounty
     * rewrites 台 to 臺 before it stores a county. A null name throws NullPointerException, because
     * a switch on a String dereferences it.
     */
    public static String GetCountyCode(String strCountyName)
    {
        String strCountyCode;

        // The letters run from A to Z but skip L, R, S and Y, so no name maps to those four.
        switch (strCountyName)
        {
            case "臺北市":
                strCountyCode = "A";
                break;
            case "臺中市":
                strCountyCode = "B";
                break;
            case "基隆市":
                strCountyCode = "C";
                break;
            case "臺南市":
                strCountyCode = "D";
                break;
            case "高雄市":
                strCountyCode = "E";
                break;
            case "新北市":
                strCountyCode = "F";
                break;
            case "宜蘭縣":
                strCountyCode = "G";
                break;
            case "桃園市":
                strCountyCode = "H";
                break;
            case "嘉義市":
                strCountyCode = "I";
                break;
            case "新竹縣":
                strCountyCode = "J";
                break;
            case "苗栗縣":
                strCountyCode = "K";
                break;
            case "南投縣":
                strCountyCode = "M";
                break;
            case "彰化縣":
                strCountyCode = "N";
                break;
            case "新竹市":
                strCountyCode = "O";
                break;
            case "雲林縣":
                strCountyCode = "P";
                break;
            case "嘉義縣":
                strCountyCode = "Q";
                break;
            case "屏東縣":
                strCountyCode = "T";
                break;
            case "花蓮縣":
                strCountyCode = "U";
                break;
            case "臺東縣":
                strCountyCode = "V";
                break;
            case "金門縣":
                strCountyCode = "W";
                break;
            case "澎湖縣":
                strCountyCode = "X";
                break;
            case "連江縣":
                strCountyCode = "Z";
                break;
            default:
                // An empty code means no match, and callers cannot tell it apart from the result
                // for an empty input name.
                strCountyCode = "";
        }

        return strCountyCode;

    }

    /**
     * Inverse of GetCountyCode: for example, GetCountyCode("新竹市") gives "O" and
     * GetCountyByCode("O") gives "新竹市" back, while any letter outside the twenty-two, lowercase
     * included, gives an empty string.
     */
    public static String GetCountyByCode(String strCountyCode)
    {
        String strCountyName;

        // A null code throws NullPointerException, since a switch on a String dereferences it.
        switch (strCountyCode)
        {
            case "A":
                strCountyName = "臺北市";
                break;
            case "B":
                strCountyName = "臺中市";
                break;
            case "C":
                strCountyName = "基隆市";
                break;
            case "D":
                strCountyName = "臺南市";
                break;
            case "E":
                strCountyName = "高雄市";
                break;
            case "F":
                strCountyName = "新北市";
                break;
            case "G":
                strCountyName = "宜蘭縣";
                break;
            case "H":
                strCountyName = "桃園市";
                break;
            case "I":
                strCountyName = "嘉義市";
                break;
            case "J":
                strCountyName = "新竹縣";
                break;
            case "K":
                strCountyName = "苗栗縣";
                break;
            case "M":
                strCountyName = "南投縣";
                break;
            case "N":
                strCountyName = "彰化縣";
                break;
            case "O":
                strCountyName = "新竹市";
                break;
            case "P":
                strCountyName = "雲林縣";
                break;
            case "Q":
                strCountyName = "嘉義縣";
                break;
            case "T":
                strCountyName = "屏東縣";
                break;
            case "U":
                strCountyName = "花蓮縣";
                break;
            case "V":
                strCountyName = "臺東縣";
                break;
            case "W":
                strCountyName = "金門縣";
                break;
            case "X":
                strCountyName = "澎湖縣";
                break;
            case "Z":
                strCountyName = "連江縣";
                break;
            default:
                strCountyName = "";
        }
        return strCountyName;
    }


}
