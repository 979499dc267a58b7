package com.evnemex.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Data_UVTest {

    /** getUrlForecastArray gives the seven days' forecast images, UVI01 to UVI07. */
    @Test
    public void sevenForecastImageAddresses() {
        String[] urls = Data_UV.getUrlForecastArray();
        assertEquals(7, urls.length);
        assertEquals("https://www.cwb.gov.tw/V7/forecast/UVI/Data/UVI01.png", urls[0]);
        assertEquals("https://www.cwb.gov.tw/V7/forecast/UVI/Data/UVI07.png", urls[6]);
    }
}
