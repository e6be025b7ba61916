/*
 * Builds the click callbacks that the datepicker header passes to its layout. Next and previous
 * return the attributes' own handlers unchanged. Month and year wrap the attributes in callable
 * objects, which pass the current month or year to the matching handler when they are invoked.
 */
package com.galsavik.ds.compose.jdsDatepickerHeader

import unnamed.JdsDatepickerHeaderAttributes

class DatepickerHeaderActions {

	fun monthClickAction (
		attrs: JdsDatepickerHeaderAttributes
	): (() -> Unit)? {
		return MonthClickAction(
		    attrs
		)
	}

	fun nextClickAction (
		attrs: JdsDatepickerHeaderAttributes
	): (() -> Unit)? {
		return attrs.onNext
	}

	fun prevClickAction (
		attrs: JdsDatepickerHeaderAttributes
	): (() -> Unit)? {
		return attrs.onPrev
	}

	fun yearClickAction (
		attrs: JdsDatepickerHeaderAttributes
	): (() -> Unit)? {
		return YearClickAction(
		    attrs
		)
	}

	companion object {
		fun create(): DatepickerHeaderActions {
			return DatepickerHeaderActions()
		}
	}

    fun shouldSkip(item: JdsDatepickerHeaderAttributes): Boolean{
        return false
    }

	class MonthClickAction(
		private val item: JdsDatepickerHeaderAttributes
	) : () -> Unit {
		override fun invoke() {
			item.onMonthClick?.invoke(item.month)
		}
	}
	class YearClickAction(
		private val item: JdsDatepickerHeaderAttributes
	) : () -> Unit {
		override fun invoke() {
			// A null year is passed on in its empty form, and nothing happens when onYearClick is
			// null.
			item.onYearClick?.invoke(item.year.orEmpty())
		}
	}
}
