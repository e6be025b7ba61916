/*
 * Turns a StyleNode tree and a map of merged attributes, keyed by node id, into Compose content.
 * drawUI is the entry point: it skips nodes that have no attributes and otherwise defers to
 * getUnitWidget inside a composable lambda. getUnitWidget gathers the node's visible children as
 * CoreSlot values or DataForLayer entries, may copy a child's slot_layers onto the node's own
 * attributes, and derives the node's modifier with updateLayerModifier. It then picks a renderer
 * by the suffix that substringAfterLastDash takes from the node id. When the node has a mode
 * attribute, the renderer is wrapped in a TokenProvider whose switchable theme map has that mode.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import android.util.Log

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.galsavik.ds.compose.core.common.CoreSlot
import com.galsavik.ds.compose.themes.ColorEnum
import com.galsavik.ds.compose.themes.JdsTheme
import com.galsavik.ds.compose.themes.Mode
import com.galsavik.ds.compose.themes.TokenProvider
import com.galsavik.ds.engine.core.updateLayerModifier
import com.galsavik.ds.engine.utils.convertHashMapToImmutableMap
import com.galsavik.ds.engine.utils.convertImmutableMapToHashMap

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableMap

import unnamed.DataForLayer
import unnamed.LinkState
import unnamed.StyleNode
import unnamed.substringAfterLastDash

/**
 * Returns content rather than drawing it. The attribute check happens now, while getUnitWidget
 * runs only when the returned lambda is composed, with the node id added as a test tag to the
 * given modifier.
 */
@Composable
fun drawUI(
    modifier: Modifier,
    mergedAttributes: ImmutableMap<String, ImmutableMap<String, Any?>>,
    hierarchy: StyleNode,
    uiEvents: LinkState
): @Composable () -> Unit {
    // A node with no entry in mergedAttributes yields an empty lambda, so nothing is drawn, not
    // even the Box fallback that getUnitWidget would give.
    return if (mergedAttributes[hierarchy.id] == null) {
        {}
    } else {
        {
            // getUnitWidget is called inside the lambda, so gathering the children and building
            // the renderer map happen each time this content composes.
            val func = getUnitWidget(modifier.testTag(hierarchy.id), mergedAttributes, hierarchy, uiEvents)
            func()
        }
    }
}
/**
 * Builds the renderer for one node. uiEvents is LinkState.Normal when the caller gives none. The
 * children gathered here reach only the container and popup renderers; every other renderer gets
 * the modifier and attributes alone.
 */
@Composable
fun getUnitWidget(modifier: Modifier, mergedAttributes: ImmutableMap<String, ImmutableMap<String, Any?>>, hierarchy: StyleNode, uiEvents: LinkState = LinkState.Normal): @Composable () -> Unit {
    // Missing attributes give an empty Box that keeps the given modifier, so a direct caller still
    // gets a placeholder.
    val nodeAttributes = mergedAttributes[hierarchy.id] ?: return {
        Box(modifier = modifier)
    }
    // Holds the children in tree order, mixing CoreSlot values taken from a child's children list
    // with DataForLayer entries for ordinary children; it stays empty for a leaf node.
    val list = ArrayList<Any>()
    // Starts as the incoming modifier and is replaced once, after the loop, by
    // updateLayerModifier.
    var modifierRef: Modifier = modifier
    // Starts as the node's own attributes and is replaced only when a child carries slot_layers.
    var attributesRef: ImmutableMap<String, Any?> = nodeAttributes


    if (hierarchy.children.isNotEmpty()) {
        // Containers and popups are always kept; any other child only when it is not hidden
        hierarchy.children.filter {
            (it.id.substringAfterLastDash() == "container" || it.id.substringAfterLastDash() == "popup") || !((it.id.substringAfterLastDash() == "container")  || (mergedAttributes[it.id]?.get("hidden") == true))

        }.forEach() { child ->
            if (mergedAttributes[child.id]?.get("children") != null && mergedAttributes[child.id]?.get("children") is List<*>) {
                (mergedAttributes[child.id]!!["children"] as List<CoreSlot?>).let {
                    // Without max, every non-null slot in the child's list is added.
                    if (mergedAttributes[child.id]!!["max"] == null) {
                        list.addAll(it.filterNotNull())
                    } else {
                        list.addAll(
                            it.take(
                                mergedAttributes[child.id]!!["max"]
                                    .toString()
                                    .toDouble()
                                    .toInt()
                            ).filterNotNull()
                        )
                    }

                }
                // A child's slot_layers replaces the node's own. Each copy is rebuilt from the
                // unchanged mergedAttributes, so when several children carry slot_layers, only the
                // last one's value stays in attributesRef.
                if (mergedAttributes[child.id]?.containsKey("slot_layers") == true){

                    // The cast on the next line needs the nested attribute maps of this copy to be
                    // HashMaps. mergedAttributes itself is not changed, so the children below
                    // still see the original map.
                    val map = convertImmutableMapToHashMap(mergedAttributes as ImmutableMap<String, Any?>)
                    ((map[hierarchy.id] as HashMap<String, Any?>)["slot_layers"]) = mergedAttributes[child.id]!!["slot_layers"]
                    // Only the node's entry of the rebuilt map is kept; the rest of the copy is
                    // discarded.
                    attributesRef = (convertHashMapToImmutableMap(map) as ImmutableMap<String, ImmutableMap<String, Any?>>)[hierarchy.id]!!

                }
            } else if (mergedAttributes.containsKey(child.id) && ((mergedAttributes[child.id]?.get("hidden") != true) && !(child.id.substringAfterLastDash() == "container"))) {
                // Reached for a present, non-hidden child that is not a container, popups
                // included. A child with no entry in mergedAttributes is dropped, and so is a
                // hidden popup without a children list, even though the filter let it through.
                // Each child gets a fresh Modifier tagged with its own id, not the parent's
                // modifier.
                list.add(
                    DataForLayer(Modifier.testTag(child.id), mergedAttributes, child, uiEvents))

            }
            else if (mergedAttributes.containsKey(child.id) && child.id.substringAfterLastDash() == "container") {
                // A container is added even when hidden, since this branch does not look at
                // hidden.
                list.add(
                    DataForLayer(Modifier.testTag(child.id), mergedAttributes, child, uiEvents))
            }
        }

    }
    // Runs after the loop, so the modifier is derived from attributesRef including any slot_layers
    // taken from a child.
    modifierRef = updateLayerModifier(modifierRef, attributesRef,uiEvents)

    // Each entry is a factory. Building the map draws nothing; only the entry picked by
    // hierarchy.id.substringAfterLastDash() is ever invoked. Several keys share a renderer:
    // "spinner" and "loader", and "jds_selector_button" and "jds_selector_icon_button".
    val map: Map<String, () -> @Composable () -> Unit> = mapOf(
        "animatedContainer" to {
            drawAnimatedContainer(modifier = modifierRef, value = attributesRef, uiEvents = uiEvents)
        },
        "skeletonLoader" to {
            drawSkeleton(modifier = modifierRef, attributesRef,)
        },

        "slider" to {

                drawSlider(modifier = modifierRef, attributesRef, uiEvents,)
        },
        "slot" to {

                drawSlot(modifier = modifierRef, attributesRef,)

        },

        "link_text" to {

                drawLink(modifier = modifierRef, attributesRef, uiEvents,)

        },
        "text" to {

            drawText(modifier = modifierRef, attributesRef, uiEvents,)
        },
        "jds_text" to {

            drawCoreText(modifier = modifierRef, attributesRef, uiEvents)
                },
        "icon" to {

            drawIcon(modifier = modifierRef, attributesRef, uiEvents,)
                },
        "jds_icon" to {

            drawCoreIcon(modifier = modifierRef, attributesRef,)
        },
        "jds_selector_item" to  {
            drawCoreSelectorItem(modifier = modifierRef, attributesRef)
        },
        "jds_input_code_item" to  {

                    drawCoreInputCodeItem(modifier = modifierRef, attributesRef)
                },
        "jds_menu_block_item" to  {

            drawCoreMenuBlockItem(modifier = modifierRef, attributesRef)
                },
        "jds_menu_block" to  {

            drawCoreMenuBlock(modifier = modifierRef, attributesRef)
        },
        "jds_menu_block_internal" to  {

            drawCoreMenuBlockInternal(modifier = modifierRef, attributesRef)
        },
        "jds_notification_button" to  {

                    drawCoreNotificationButton(modifier = modifierRef, attributesRef)
        },
        "jds_divider" to  {
            drawCoreDivider(modifier = modifierRef, attributesRef)
        },
        "link" to  {
                    drawCoreLink(modifier = modifierRef, attributesRef)
        },
        "jds_tab_item" to  {

                    drawCoreTabItem(modifier = modifierRef, attributesRef,)
                },
        "jds_carousel_pagination_item" to  {

                    // The carousel pagination item, slide and pagination renderers get the
                    // incoming modifier, so what updateLayerModifier derived does not reach them.
                    drawCarouselPaginationItem(modifier = modifier, attributesRef)
                },
        "jds_carousel_slide" to  {

                    drawCoreCarouselSlide(modifier = modifier, attributesRef)
                },
        "jds_carousel_pagination" to  {
                    drawCoreCarouselPagination(modifier = modifier, attributesRef)
                },
        "jds_stepper_dot" to  {
                    drawCoreStepperDot(modifier = modifierRef, attributesRef)
                },
        "jds_step_item_horizontal" to  {
                    drawCoreStepperHorizontalItem(modifier = modifierRef, attributesRef)
                },
        "jds_step_item_vertical" to  {
            drawCoreStepperVerticalItem(modifier = modifierRef, attributesRef)
        },
        "image" to {

            drawImage(modifier = modifierRef, attributesRef,)
        },
        "lottie" to {

            drawLottie(modifier = modifierRef, attributesRef,)
        },
        "jds_image" to {

            drawCoreImage(modifier = modifierRef, attributesRef,)
        },
        "jds_avatar" to {

            drawCoreAvatar(modifier = modifierRef, attributesRef,)
        },
        "container" to {

            // Only the container and popup renderers receive the gathered children; the container
            // also gets the node id.
            drawContainer(
                modifier = modifierRef,
                value = attributesRef,
                childrenLayer = list,
                layerId = hierarchy.id
            )
        },

        "arc" to {

            drawArc(
                modifier = modifierRef,
                value = attributesRef,

            )
        },
        "popup" to {

            drawPopUpStack(
                modifier = modifierRef,
                value = attributesRef,
                childrenLayer = list,

                )
        },
        "jds_feedback_block" to {
            drawCoreFeedBackBlock(modifier = modifierRef, attributesRef)
        },
        "spinner" to {

            drawSpinner(modifier = modifierRef, attributesRef,)
        },
        "loader" to {
            drawSpinner(modifier = modifierRef, attributesRef,)
        },
        "tooltip" to {

            // The tooltip renderer gets the attributes only, with no modifier.
            drawCoreTip(attributesRef,)
        },
        "jds_tooltip_internal" to {

            drawCoreTooltipInternal(modifier = modifierRef,attributesRef,)
        },
        "promoCardArc" to {

            drawCorePromoCardArc(modifier = modifierRef, attributesRef,)
        },
        "jds_button" to {

            drawCoreButton(modifier = modifierRef, attributesRef,)
        },
        "jds_action_button" to {

            drawCoreActionButton(modifier = modifierRef, attributesRef,)
        },
        "jds_skeleton" to {

            drawCoreSkeleton(modifier = modifierRef, attributesRef,)
        },
        "jds_content_block" to {
            drawCoreContentBlock(modifier = modifierRef, attributesRef,)
        },
        "jds_badge" to {
            drawCoreBadge(modifier = modifierRef, attributesRef,)
        },
        "jds_badge_v2" to {
            drawCoreBadgeV2(modifier = modifierRef, attributesRef,)
        },
        "jds_badge_v2_status" to {
            drawCoreBadgeV2Status(modifier = modifierRef, attributesRef,)
        },
        "jds_badge_v2_notification" to {
            drawCoreBadgeV2Notification(modifier = modifierRef, attributesRef,)
        },
        "jds_badge_v2_brand" to {
            drawCoreBadgeV2Brand(modifier = modifierRef, attributesRef,)
        },
        "jds_badge_v2_information" to {
            drawCoreBadgeV2Information(modifier = modifierRef, attributesRef,)
        },
        //Avatar
        "jds_avatar_v2_default" to {
            drawCoreAvatarV2Default(modifier = modifierRef, attributesRef,)
        },
        "jds_avatar_v2_status" to {
            drawCoreAvatarV2Status(modifier = modifierRef, attributesRef,)
        },
        "jds_avatar_v2_notification" to {
            drawCoreAvatarV2Notification(modifier = modifierRef, attributesRef,)
        },
        "jds_avatar_v2_information" to {
            drawCoreAvatarV2Information(modifier = modifierRef, attributesRef,)
        },
        "jds_avatar_v2_complete_ring" to {
            drawCoreAvatarV2CompleteRing(modifier = modifierRef, attributesRef,)
        },
        "jds_avatar_v2_segmented_ring" to {
            drawCoreAvatarV2SegmentedRing(modifier = modifierRef, attributesRef,)
        },
        "jds_avatar_v2_progress_ring" to {
            drawCoreAvatarV2ProgressRing(modifier = modifierRef, attributesRef,)
        },
        "jds_segmented_ring_item" to {
            drawCoreSegmentedRingItem(modifier = modifierRef, attributesRef,)
        },
        "jds_fab_internal" to {
            drawCoreFABInternal(modifier = modifierRef, attributesRef)
        },
        "jds_selector_button" to {
            drawCoreSelectorButton(modifier = modifierRef, attributesRef,)
        },
        "jds_selector_icon_button" to {
            drawCoreSelectorButton(modifier = modifierRef, attributesRef,)
        },
        "jds_datepicker_button" to {
            drawCoreDatePickerButton(modifier = modifierRef, attributesRef)
        },
        "jds_datepicker_calendar_button" to  {
            drawCoreDatePickerCalendarButton(modifier = modifierRef, attributesRef)
        },
        "jds_datepicker_calendar" to  {

            drawCoreDatePickerCalendar(modifier = modifierRef, attributesRef)
        },
        "jds_datepicker_calendar_header" to  {
            drawCoreDatePickerCalendarHeader(modifier = modifierRef, attributesRef)
        },
        "jds_datepicker_calendar_row" to  {
            drawCoreDatePickerCalendarRow(modifier = modifierRef, attributesRef)
        },
        "jds_datepicker_view_button" to  {
            drawCoreDatePickerViewButton(modifier = modifierRef, attributesRef)
        },
        "jds_datepicker_year_view" to {
            drawCoreDatePickerYearView(modifier = modifierRef, attributesRef)
        },
        "jds_datepicker_month_view" to  {
            drawCoreDatePickerMonthView(modifier = modifierRef, attributesRef)
        },
        "jds_datepicker_header" to  {
            drawCoreDatePickerHeader(modifier = modifierRef, attributesRef)
        },
        "jds_datepicker" to {
            drawCoreDatePicker(modifier = modifierRef, attributesRef)
        },
        "jds_datepicker_mobile_internal" to {
            drawCoreDatePickerMobileInternal(modifier = modifierRef, attributesRef,)
        },
        "input" to {

            drawInput(modifier = modifierRef, attributesRef, uiEvents,)
        },
        "jds_input" to {

            drawCoreInput(modifier = modifierRef, attributesRef,)
        },
        "jds_side_panel_internal" to {

            drawCoreSidePanelInternal(modifier = modifierRef, attributesRef,)
        },
        "jds_side_panel_item" to  {
            drawCoreSidePanelItem(modifier = modifierRef, attributesRef)
        },
        "jds_bottom_navigation_item" to  {
            drawCoreBottomNavItem(modifier = modifierRef, attributesRef,)
        },
        "jds_accordion" to  {
                drawCoreAccordionItem(modifier = modifierRef, attributesRef,)
        },
        "jds_pagination_button" to  {
                drawCorePaginationButton(modifierRef, attributesRef)
        },
        "jds_search_box" to  {
                drawCoreSearchBox(modifier = modifierRef, attributesRef,)
        },
        "jds_search_result_text" to  {
                drawCoreSearchResultText(modifier = modifierRef, attributesRef)
        },
        "jds_search_result_item" to  {
                drawCoreSearchResultItem(modifier = modifierRef, attributesRef)
        },
        "jds_search_results" to  {
            drawCorePlaceholder(modifier = modifierRef, attributesRef,)
        },
        "jds_search_results_internal" to  {
            drawCoreSearchResultsInternal(modifier = modifierRef, attributesRef,)
        },
        "jds_table_cell" to  {
                drawCoreTableCell(modifier = modifierRef, attributesRef,)
        },
        "jds_table_row" to  {
                drawCoreTableRow(modifier = modifierRef, attributesRef,)
        },
        "jds_table_body" to  {
            drawCoreTableBody(modifier = modifierRef, attributesRef,)
        },
        "jds_tag" to  {
            drawCoreTag(modifier = modifierRef, attributesRef,)
        },
        "jds_spinner" to {
            drawJdsSpinner(modifier = modifierRef, attributesRef,)
        },
        "jds_progress_bar" to {
                drawLegacyProgressBar(modifier = modifierRef, attributesRef,)
        },
        "jds_rating_bar_item" to {
            drawCoreRatingBarItem(modifier = modifierRef,attributesRef)
        },
        "jds_file_uploader_item" to {
            drawLegacyFileUploaderItem(modifier = modifierRef, attributesRef,)
        },
        "jds_file_uploader_list" to {
            drawLegacyFileUploaderList(modifier = modifierRef, attributesRef,)
        },
        "jds_file_uploader_control" to {
            drawLegacyFileUploaderControl(modifier = modifierRef, attributesRef,)
        },
        "jds_file_uploader_panel" to {
            drawLegacyFileUploaderPanel(modifier = modifierRef, attributesRef,)
        },
        "jds_modal_mobile_internal" to {
            drawCoreModalMobileInternal(modifierRef, attributesRef,)
        },
        "jds_dropdown_menu_internal" to {
            drawCoreDropdownMenuInternal(modifierRef, attributesRef,)
        },
        "jds_dropdown_menu_sub_menu_internal" to {
            drawCoreDropdownMenuSubMenuInternal(modifierRef, attributesRef,)
        },
        "jds_mobile_bottom_sheet_internal" to {
            drawCoreMobileBottomSheetInternal(modifierRef, attributesRef,)
        }
    )

    // An unknown type is logged and renders nothing.
    if (map[hierarchy.id.substringAfterLastDash()] == null) {
        // The log names the full node id, not just the suffix that was looked up.
        Log.e("Tag", "not available ${hierarchy.id}")
        return {}
    }

    // A mode attribute on the node changes the theme mode for the content rendered here; without
    // it the renderer is returned unwrapped below.
    if (attributesRef.containsKey("mode")) {
        // Copies JdsTheme.switchable with its mode entry replaced. For example, mode "dark" gives
        // a copy whose mode is "dark" with every other key unchanged. A mode key whose value is
        // null becomes "light" in the copy, while Mode.fromName below still receives null.
        var ref = JdsTheme.switchable

        if (attributesRef.containsKey("mode")) {
            ref = ref.toMutableMap().apply {
                put("mode", attributesRef["mode"]?.toString() ?: "light")
            }.toImmutableMap()
        }

        // primary, secondary and sparkleColor are read from JdsTheme.switchable itself, not from
        // the copy, so the only value this node overrides is mode.
        return {
            TokenProvider(
                ColorEnum.fromName(JdsTheme.switchable["primary"] as String?),
                ColorEnum.fromName(JdsTheme.switchable["secondary"] as String?),
                ColorEnum.fromName(JdsTheme.switchable["sparkleColor"] as String?),
                Mode.fromName((attributesRef["mode"]?.toString())),
                tokens = JdsTheme.tokens,
                switchable = ref
            ) {
                // The map lookup and factory call are deferred until composition inside
                // TokenProvider. The first call builds the renderer's composable and the second
                // one draws it.
                map[hierarchy.id.substringAfterLastDash()]!!()()
            }
        }
    }
    // Without mode, the factory runs right away and its composable is returned with no
    // TokenProvider around it.
    return map[hierarchy.id.substringAfterLastDash()]!!()
}
