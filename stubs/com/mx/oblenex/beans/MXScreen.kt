// Stand-in for the outside library com.mx.oblenex (MXVideo player), written for this project.
package com.mx.oblenex.beans

enum class MXScreen {
    NORMAL, FULL
}
