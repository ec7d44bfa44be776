// Stand-in for the MXVideo Exo player backend (com.mx.oblenex's Exo module), written for this project.
package com.player.player.exo

/**
 * Player backend passed to MXVideoStd.setPlayer(). The stand-in player decodes nothing, so this
 * class only names the backend; MXVideoStd records the choice.
 */
class MXExoPlayer
