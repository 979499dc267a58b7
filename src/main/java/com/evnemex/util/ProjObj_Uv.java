/*
 * Declares an empty class with no fields or methods.
 */
package com.evnemex.util;

public class ProjObj_Uv 
{
}
