/*
 * Base fragment whose two navigate overloads send generated directions or destination ids through
 * navigateSafe on the fragment's own NavController.
 */
package com.ixnerex.commonandroid

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

open class BeforeFragment : Fragment {
    constructor() : super()
    constructor(res: Int) : super(res)

    fun navigate(dir: NavDirections) {
        findNavController().navigateSafe(dir)
    }

    fun navigate(resId: Int) {
        findNavController().navigateSafe(resId)
    }

}
