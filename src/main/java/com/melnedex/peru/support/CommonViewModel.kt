/*
 * Declares no members and CommonDialogFragment injects it as its view model.
 */
package com.melnedex.peru.support

import com.melnedex.peru.base.BaseViewModel

class CommonViewModel : BaseViewModel()
