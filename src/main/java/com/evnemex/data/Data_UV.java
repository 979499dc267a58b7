/*
 * Builds seven UV forecast image URLs, one per day, with days numbered one to seven.
 */
package com.evnemex.data;

public class Data_UV {

   public static String[] getUrlForecastArray() {
      String[] strAryIdData = new String[7];

      for (int dayCnt = 0; dayCnt < 7; ++dayCnt) {
         // Index 0 gives UVI01.png and index 6 gives UVI07.png.
         strAryIdData[dayCnt] = "https://www.cwb.gov.tw/V7/forecast/UVI/Data/UVI0" + String.format("%d", dayCnt + 1) + ".png";
      }

      return strAryIdData;
   }
}
