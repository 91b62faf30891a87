// Stand-in for EasyFloat (com.lzf.easyfloat, not served by the registries): where a dragged float settles.
package com.lzf.easyfloat.enums;

/**
 * Only two of EasyFloat's side patterns are kept here.
 */
public enum SidePattern {
    DEFAULT, RESULT_SIDE
}
