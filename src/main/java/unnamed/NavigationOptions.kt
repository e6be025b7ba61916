/*
 * Holds read-only navigation settings: single-top and restore-state flags, a pop-up-to target
 * given as an id or a route, its inclusive and save-state flags, and four animation resources. The
 * nested Builder collects these through chained setters, and build picks the constructor. A
 * non-null route goes to the route constructor, which turns the route into an id by hashing
 * NavDestination.createRoute(route) and also keeps the route string. Otherwise the id constructor
 * runs and the route stays null. equals and hashCode cover all ten properties, the route included.
 */
package unnamed

import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import androidx.annotation.IdRes
import androidx.navigation.NavDestination

public class NavigationOptions {
    public val singleTop: Boolean

    public val restoreState: Boolean

    @IdRes
    public val popUpToId: Int

    /**
     * Stays null unless the route constructor ran; the private setter keeps it read-only from
     * outside, and only that constructor writes it.
     */
    public var popUpToRoute: String? = null
        private set

    public val popUpToInclusive: Boolean

    public val popUpToSaveState: Boolean

    @get:AnimRes
    @get:AnimatorRes
    public val enterAnim: Int

    @get:AnimRes
    @get:AnimatorRes
    public val exitAnim: Int

    @get:AnimRes
    @get:AnimatorRes
    public val popEnterAnim: Int

    @get:AnimRes
    @get:AnimatorRes
    public val popExitAnim: Int

    public constructor(
        singleTop: Boolean,
        restoreState: Boolean,
        @IdRes popUpToId: Int,
        popUpToInclusive: Boolean,
        popUpToSaveState: Boolean,
        @AnimRes @AnimatorRes enterAnim: Int,
        @AnimRes @AnimatorRes exitAnim: Int,
        @AnimRes @AnimatorRes popEnterAnim: Int,
        @AnimRes @AnimatorRes popExitAnim: Int
    ) {
        this.singleTop = singleTop
        this.restoreState = restoreState
        this.popUpToId = popUpToId
        this.popUpToInclusive = popUpToInclusive
        this.popUpToSaveState = popUpToSaveState
        this.enterAnim = enterAnim
        this.exitAnim = exitAnim
        this.popEnterAnim = popEnterAnim
        this.popExitAnim = popExitAnim
    }

    // The pop-up-to id is derived from the hash of the route.
    public constructor(
        singleTop: Boolean,
        restoreState: Boolean,
        popUpToRoute: String?,
        popUpToInclusive: Boolean,
        popUpToSaveState: Boolean,
        @AnimRes @AnimatorRes enterAnim: Int,
        @AnimRes @AnimatorRes exitAnim: Int,
        @AnimRes @AnimatorRes popEnterAnim: Int,
        @AnimRes @AnimatorRes popExitAnim: Int
    ) : this(
        singleTop,
        restoreState,
        NavDestination.createRoute(popUpToRoute).hashCode(),
        popUpToInclusive,
        popUpToSaveState,
        enterAnim,
        exitAnim,
        popEnterAnim,
        popExitAnim
    ) {
        // Assigned after delegation because the id constructor leaves it null; the value kept here
        // is the raw argument, not the createRoute result.
        this.popUpToRoute = popUpToRoute
    }

    public override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as NavigationOptions

        // Because the route is compared too, an id-built instance and a route-built one with the
        // same hashed id are not equal, since the first has a null route.
        return if (singleTop != other.singleTop) false
        else if (restoreState != other.restoreState) false
        else if (popUpToId != other.popUpToId) false
        else if (popUpToRoute != other.popUpToRoute) false
        else if (popUpToInclusive != other.popUpToInclusive) false
        else if (popUpToSaveState != other.popUpToSaveState) false
        else if (enterAnim != other.enterAnim) false
        else if (exitAnim != other.exitAnim) false
        else if (popEnterAnim != other.popEnterAnim) false
        else popExitAnim == other.popExitAnim
    }

    public override fun hashCode(): kotlin.Int {
        // Booleans add 1 or 0 and a null route adds 0, with each step multiplying the running
        // result by 31.
        var result = if (singleTop) 1 else 0
        result = 31 * result + (if (restoreState) 1 else 0)
        result = 31 * result + popUpToId.hashCode()
        result =
            31 * result + (popUpToRoute?.hashCode() ?: 0)
        result = 31 * result + (if (popUpToInclusive) 1 else 0)
        result = 31 * result + (if (popUpToSaveState) 1 else 0)
        result = 31 * result + enterAnim.hashCode()
        result = 31 * result + exitAnim.hashCode()
        result = 31 * result + popEnterAnim.hashCode()
        result = 31 * result + popExitAnim.hashCode()
        return result
    }

    /**
     * Unset ids and animations stay at -1 and all flags at false, so build passes -1 for anything
     * never set.
     */
    public class Builder {
        private var singleTop = false
        private var restoreState = false

        @IdRes
        private var popUpToId = -1
        private var popUpToRoute: String? = null
        private var popUpToInclusive = false
        private var popUpToSaveState = false

        @AnimRes
        @AnimatorRes
        private var enterAnim = -1

        @AnimRes
        @AnimatorRes
        private var exitAnim = -1

        @AnimRes
        @AnimatorRes
        private var popEnterAnim = -1

        @AnimRes
        @AnimatorRes
        private var popExitAnim = -1

        /**
         * A non-null route wins. For example, setPopUpToRoute("home", true) leads here to the
         * route constructor, so popUpToId becomes the hash of createRoute("home") and the stored
         * -1 is ignored. With a null route, the stored id is used as is.
         */
        public fun build(): NavigationOptions =
            popUpToRoute?.let {
                NavigationOptions(
                    singleTop,
                    restoreState,
                    it,
                    popUpToInclusive,
                    popUpToSaveState,
                    enterAnim,
                    exitAnim,
                    popEnterAnim,
                    popExitAnim
                )
            } ?: NavigationOptions(
                singleTop,
                restoreState,
                popUpToId,
                popUpToInclusive,
                popUpToSaveState,
                enterAnim,
                exitAnim,
                popEnterAnim,
                popExitAnim
            )

        public fun setEnterAnim(@AnimRes @AnimatorRes enterAnim: Int): Builder {
            this.enterAnim = enterAnim; return this
        }

        public fun setExitAnim(@AnimRes @AnimatorRes exitAnim: Int): Builder {
            this.exitAnim = exitAnim; return this
        }

        public fun setSingleTop(singleTop: kotlin.Boolean): Builder {
            this.singleTop = singleTop; return this
        }

        public fun setPopEnterAnim(@AnimRes @AnimatorRes popEnterAnim: Int): Builder {
            this.popEnterAnim = popEnterAnim; return this
        }

        public fun setPopExitAnim(@AnimRes @AnimatorRes popExitAnim: Int): Builder {
            this.popExitAnim = popExitAnim; return this
        }

        /**
         * JvmOverloads gives Java two forms, with and without saveState; inclusive has no default
         * and is always required.
         */
        @JvmOverloads
        public fun setPopUpToId(
            @IdRes destinationId: Int,
            inclusive: kotlin.Boolean,
            saveState: kotlin.Boolean = false
        ): Builder {
            this.popUpToId = destinationId
            // Clearing the route makes build take the id path; otherwise a route set earlier would
            // override this id.
            this.popUpToRoute = null
            this.popUpToInclusive = inclusive
            this.popUpToSaveState = saveState
            return this
        }

        /**
         * JvmOverloads gives Java three forms: route alone, route with inclusive, and all three
         * arguments.
         */
        @JvmOverloads
        public fun setPopUpToRoute(
            route: String?,
            inclusive: kotlin.Boolean = false,
            saveState: kotlin.Boolean = false
        ): Builder {
            this.popUpToRoute = route
            // The id resets to -1 so that an old id is not left in place. For example,
            // setPopUpToRoute(null) makes build use the id constructor with -1 and a null route.
            this.popUpToId = -1
            this.popUpToInclusive = inclusive
            this.popUpToSaveState = saveState
            return this
        }

        public fun setRestoreState(restoreState: kotlin.Boolean): Builder {
            this.restoreState = restoreState; return this
        }
    }
}
