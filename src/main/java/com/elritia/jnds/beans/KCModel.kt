/*
 * Keeps one KC_DetailBean in a ViewModel; reading detailBean before it is assigned throws.
 */
package com.elritia.jnds.beans

import androidx.lifecycle.ViewModel

class KCModel : ViewModel() {
    lateinit var detailBean: KC_DetailBean
}
