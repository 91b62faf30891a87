// Stand-in for EasyFloat (com.lzf.easyfloat, not served by the registries): where a float shows.
package com.lzf.easyfloat.enums;

/**
 * Only two of EasyFloat's show patterns are kept here.
 */
public enum ShowPattern {
    CURRENT_ACTIVITY, ALL_TIME
}
