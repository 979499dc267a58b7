/*
 * Declares an empty public class with no fields or methods.
 */
package com.evnemex.util.gis.county;

public class ProjObj_GisCounty
{
}
