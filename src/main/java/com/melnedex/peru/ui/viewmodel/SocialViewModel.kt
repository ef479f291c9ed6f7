/*
 * Adds nothing to BaseViewModel, because its class body is empty.
 */
package com.melnedex.peru.ui.viewmodel

import com.melnedex.peru.base.BaseViewModel

class SocialViewModel : BaseViewModel() {
}
