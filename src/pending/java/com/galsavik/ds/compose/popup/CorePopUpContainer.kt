/*
 * Shows an overlay of whichever pop-up components the shared singleton view models currently hold,
 * plus a list of nudges and a list of toasts. PopupViewModel holds one nullable option object for
 * each kind of pop-up. Each one that is non-null is drawn in a full-size, top-start Box, in a
 * fixed order. Nudges from NudgeViewModel are listed in a padded LazyColumn in that same Box.
 * Toasts from ToastViewModel go in a second full-size Box with centered alignment. While any
 * pop-up item exists, a back press clears them all.
 */
package com.galsavik.ds.compose.popup

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import com.galsavik.ds.compose.datepicker.JDSDatePicker
import com.galsavik.ds.compose.jdsDropdownMenu.JDSDropdownMenu
import com.galsavik.ds.compose.jdsDropdownMenuSubMenu.JDSDropdownMenuSubMenu
import com.galsavik.ds.compose.jdsFAB.JDSFAB
import com.galsavik.ds.compose.jdsMenuBlock.JDSMenuBlock
import com.galsavik.ds.compose.jdsMobileBottomSheet.JDSMobileBottomSheet
import com.galsavik.ds.compose.jdsModalMobile.JDSModalMobile
import com.galsavik.ds.compose.jdsNudge.JDSNudge
import com.galsavik.ds.compose.jdsSearchResults.JDSSearchResults
import com.galsavik.ds.compose.jdsSidePanel.JDSSidePanel
import com.galsavik.ds.compose.jdsToast.JDSToast
import com.galsavik.ds.compose.nudge.viewmodal.NudgeViewModel
import com.galsavik.ds.compose.toast.viewmodal.ToastViewModel

import unnamed.JDSToastAttributes
import unnamed.NudgeAttributes
import jio.cloud.drive.R
@Composable
fun PopUpContainer(
   
) {
    val viewModel = PopupViewModel.instance
    val nudgeViewModel=NudgeViewModel.instance
    val toastViewModal=ToastViewModel.instance

    // Back is intercepted only while hasItems() is true; otherwise the press goes to other
    // handlers. When it fires, clearAllItems drops every pop-up at once, not just the most recent
    // one.
    BackHandler(enabled = viewModel.hasItems()) {
        viewModel.clearAllItems()
    }
    Box(modifier = Modifier
        .fillMaxSize()
        ,contentAlignment = Alignment.TopStart) {


        // These let blocks are independent, so several pop-ups can be visible together, and a
        // child declared later in this Box draws over the earlier ones.
        viewModel.optionItem?.let { fab ->
            JDSFAB(options = fab)
        }
        viewModel.item?.let { bottomSheet ->
            JDSMobileBottomSheet(options = bottomSheet)
        }

        viewModel.selectedItem?.let { modal ->
            JDSModalMobile(options = modal)
        }

        viewModel.groupItem?.let { sidePanel ->
            JDSSidePanel(options = sidePanel)
        }

        viewModel.checkItem?.let { menuBlock ->
            JDSMenuBlock(options = menuBlock)
        }

        viewModel.labelItem?.let { dropdownMenu ->
            JDSDropdownMenu(options = dropdownMenu)
        }

        viewModel.extraItem?.let { subMenu ->
            JDSDropdownMenuSubMenu(options = subMenu)
        }

        // The search results offsets come in pixels, so each is divided by the screen density and
        // the Dp unit is stripped with value. For example, offsetY 300 at density 2.0 becomes 150.
        // A null offset stays null all the way through.
        viewModel.bannerItem?.let { searchResults ->
            // Pixel offsets are converted to their dp values
            val yOffSet = with(LocalDensity.current)
            {
                searchResults.offsetY?.toDp()
            }?.value
            val xOffSet = with(LocalDensity.current)
            {
                searchResults.offsetX?.toDp()
            }?.value

            // toInt truncates the fraction, so 300 px at density 2.625 gives 114.28 and then 114.
            // The copy keeps every other field of the options unchanged.
            JDSSearchResults(
                options = searchResults.copy(
                    offsetX = xOffSet?.toInt(),
                    offsetY = yOffSet?.toInt()
                )
            )
        }

        viewModel.feedbackItem?.let { datePicker ->
            JDSDatePicker(options = datePicker)
        }

        val nudgesDataList=nudgeViewModel.activeStateNudges

        LazyColumn(modifier = Modifier.padding(
            start = dimensionResource(id = R.dimen.size_spacing_base),
            top = dimensionResource(id = R.dimen.size_spacing_m),
            end = dimensionResource(id = R.dimen.size_spacing_base)
        )) {
          // Items are keyed by nudge id so that Compose keeps each nudge's state when the list
          // changes. Ids must be unique within the list, because LazyColumn rejects duplicate
          // keys.
          items(
              count = nudgesDataList.size,
              key = { index -> nudgesDataList[index].id }
          ) { index ->
              val nudge = nudgesDataList[index]
              // A fresh NudgeAttributes is rebuilt field by field from the stored nudge, so a
              // field added to the attributes has to be copied here too.
              JDSNudge(
                  options = NudgeAttributes(
                      id = nudge.id,
                      custom = nudge.custom,
                      title = nudge.title,
                      description = nudge.description,
                      prefix = nudge.prefix,
                      suffix = nudge.suffix,
                      open = nudge.open,
                      showClose = nudge.showClose,
                      primaryCta = nudge.primaryCta,
                      secondaryCta = nudge.secondaryCta,
                      modifier = nudge.modifier,
                      onPrimaryClick = nudge.onPrimaryClick,
                      onSecondaryClick = nudge.onSecondaryClick,
                      onShow = nudge.onShow,
                      onClose = nudge.onClose,
                      onUpdate = nudge.onUpdate,
                  )
              )

          }
    }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
        ,
        contentAlignment = Alignment.Center
    ) {
        val toastDataList=toastViewModal.activeStateToasts

        // The bottom padding follows the first toast's customBottomPadding plus 24 dp, and the
        // other toasts' values do not affect it. For example, a padding of 40 gives 64 dp, and an
        // empty list gives 24 dp.
        LazyColumn(modifier = Modifier.padding(
            start = dimensionResource(id = R.dimen.size_spacing_m),
            end = dimensionResource(id = R.dimen.size_spacing_m),
            bottom = ((if (toastDataList.isNotEmpty()) toastDataList[0].customBottomPadding else 0) + 24).dp
        )) {
            // Toasts are keyed by id, the same way as the nudges, so their ids must be unique as
            // well. onShow is replaced with an empty lambda, so a stored toast's own onShow
            // callback is never forwarded to JDSToast.
            itemsIndexed(
                items = toastDataList,
                key = { _, item -> item.id }
            ) { _, toast ->
                JDSToast(
                    options = JDSToastAttributes(
                        id = toast.id,
                        title = toast.title,
                        description = toast.description,
                        prefix = toast.prefix,
                        suffix = toast.suffix,
                        open = toast.open,
                        dismissAfter = toast.dismissAfter,
                        customBottomPadding = toast.customBottomPadding,
                        showClose = toast.showClose,
                        primaryCTA = toast.primaryCTA,
                        secondaryCTA = toast.secondaryCTA,
                        modifier = toast.modifier,
                        custom = toast.custom,
                        onPrimaryClick = toast.onPrimaryClick,
                        onSecondaryClick = toast.onSecondaryClick,
                        onUpdate = toast.onUpdate,
                        onClose = toast.onClose,
                        onShow = {}
                    )

                )
            }
        }
    }


}
