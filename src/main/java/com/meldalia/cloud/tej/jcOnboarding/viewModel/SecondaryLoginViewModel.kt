/*
 * Another instantiable login view model with no members of its own.
 */
package com.meldalia.cloud.tej.jcOnboarding.viewModel

class SecondaryLoginViewModel : BaseLoginViewModel() {

}
