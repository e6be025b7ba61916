/*
 * Instantiable login view model that uses only BaseLoginViewModel's shared state.
 */
package com.meldalia.cloud.tej.jcOnboarding.viewModel

class DefaultLoginViewModel : BaseLoginViewModel() {

}
