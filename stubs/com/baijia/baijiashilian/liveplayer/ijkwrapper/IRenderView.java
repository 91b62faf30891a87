/* Stand-in for the vendor player's ijk render view type (a native renderer). */
package com.baijia.baijiashilian.liveplayer.ijkwrapper;

public interface IRenderView {
}
