/*
 * Wraps HomeScreenViewModel methods as function objects that can be handed to the home screen UI.
 * Each class stores the view model at construction, and its invoke forwards the arguments
 * unchanged to one method. Three of them also extend FunctionReferenceImpl with arity, bound
 * receiver, owner class, method name and JVM descriptor, so reflection and equality treat them as
 * bound references to that method; RetryButtonAction is a plain Function0 without that metadata.
 */
package com.brateria.homeui.ui.homeScreen.ui

import android.content.Context
import com.brateria.homeui.ui.homeScreen.viewModel.HomeScreenViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ViewModelBindings {

    class RetryButtonAction : Function0<Unit> {
        private val viewModel: HomeScreenViewModel
        constructor(viewModel: HomeScreenViewModel) : super() {
            this.viewModel = viewModel
        }

        override operator fun invoke() {
            viewModel.onRetryButtonClick()
        }
    }

    /**
     * Arity 1 and descriptor "(I)V" describe removeCardAt as taking one int and returning nothing;
     * the view model passed to super is the bound receiver, and the field keeps it for invoke.
     */
    class RemoveCardAtReference : FunctionReferenceImpl, Function1<Int, Unit> {
        private val viewModel: HomeScreenViewModel
        constructor(viewModel: HomeScreenViewModel) : super(
            1,
            viewModel,
            HomeScreenViewModel::class.java,
            "removeCardAt",
            "removeCardAt(I)V",
            0
        ) {
            this.viewModel = viewModel
        }

        override operator fun invoke(index: Int) {
            viewModel.removeCardAt(index)
        }
    }

    /**
     * Descriptor "(Ljava/lang/String;)V" means one String argument and a void return, matching
     * Function1<String, Unit>; invoke passes the action URL through unchanged.
     */
    class ButtonClickReference : FunctionReferenceImpl, Function1<String, Unit> {
        private val viewModel: HomeScreenViewModel
        constructor(viewModel: HomeScreenViewModel) : super(
            1,
            viewModel,
            HomeScreenViewModel::class.java,
            "onButtonClick",
            "onButtonClick(Ljava/lang/String;)V",
            0
        ) {
            this.viewModel = viewModel
        }

        override operator fun invoke(actionUrl: String) {
            viewModel.onButtonClick(actionUrl)
        }
    }

    /**
     * Arity 3 matches the Context, event name and attribute map of the logger type used by
     * LazyColumnCardsContent and its nested loggers; the map reaches the view model as the same
     * object.
     */
    class LogHomeScreenEventReference : FunctionReferenceImpl, Function3<Context, String, HashMap<String, String>, Unit> {
        private val viewModel: HomeScreenViewModel
        constructor(viewModel: HomeScreenViewModel) : super(
            3,
            viewModel,
            HomeScreenViewModel::class.java,
            "logHomeScreenEvent",
            "logHomeScreenEvent(Landroid/content/Context;Ljava/lang/String;Ljava/util/HashMap;)V",
            0
        ) {
            this.viewModel = viewModel
        }

        override operator fun invoke(context: Context, eventName: String, attributes: HashMap<String, String>) {
            viewModel.logHomeScreenEvent(context, eventName, attributes)
        }
    }
}
