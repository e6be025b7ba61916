/*
 * Converts org.json objects from a configuration payload into the SDK's state models: screen
 * containers and their components, per-component item data, file option sections, and theme colors
 * and font sizes. The public entry points (parseContainerModel, parseComponentDataListModel,
 * parseOptionSectionDataModel, parseThemeModel) each create a fresh model and hand nested objects
 * to smaller helpers, so data flows top-down from one root JSONObject to leaf models. Optional
 * keys are read with opt* calls and fall back to empty strings, fixed numbers or
 * default-constructed models. Required structure such as the items and components arrays or option
 * group objects is read with get* calls, which throw JSONException when a value is absent or of
 * the wrong type. No state is kept between calls, so the functions can be called in any order.
 */
package com.galsavik.coresdk.utils

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.ContainerModel
import com.galsavik.coresdk.subsystems.state.model.Footer
import com.galsavik.coresdk.subsystems.state.model.Header
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.Link
import com.galsavik.coresdk.subsystems.state.model.OptionSectionModel
import com.galsavik.coresdk.subsystems.state.model.OptionsFileTypeModel
import com.galsavik.coresdk.subsystems.state.model.OptionsModel
import com.galsavik.coresdk.subsystems.state.model.OptionsTypeModel
import com.galsavik.coresdk.subsystems.state.model.ThemeColorModel
import com.galsavik.coresdk.subsystems.state.model.ThemeColors
import com.galsavik.coresdk.subsystems.state.model.ThemeFontSizeModel
import com.galsavik.coresdk.subsystems.state.model.ThemeFontSizes
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no instance state; callers use the companion functions directly, for example
 * ParserUtil.parseThemeModel(json).
 */
class ParserUtil {

    companion object {

        /**
         * Builds a Footer from an optional footer object; a null argument returns a default Footer
         * with nothing set. id, text and subtext become "" when their keys are absent, because
         * optString without a fallback returns an empty string.
         */
        private fun parseFooterModel(footerJson: JSONObject?): Footer {
            val footerModel = Footer()
            footerJson?.let { footer ->
                footerModel.id = footer.optString("id")
                footerModel.text = footer.optString("text")
                footerModel.subtext = footer.optString("subtext")
                val link = footer.optJSONObject("link")?.let { linkObj ->
                    val app = linkObj.optString("app")
                    val web = linkObj.optString("web")
                    Link(app, web)
                }
                // actions is optional; when it is absent, footerModel.actions keeps whatever value
                // a new Footer starts with.
                val actionsObject = footer.optJSONObject("actions")
                if (actionsObject != null) {
                    val actionsModel = ActionItemModel()
                    // selectionItem falls back to an empty string rather than null.
                    actionsModel.selectionItem = actionsObject.optString("selectionItem", "")
                    val leftItemsJson = actionsObject.optJSONArray("leftItems")
                    // A missing leftItems array leaves leftItems null, while an empty array gives
                    // an empty list. Otherwise each element is read as a string and passed through
                    // ActionTypes.invoke in array order, so ["a","b"] yields two entries, first
                    // for "a" and then for "b".
                    val leftItemTypes = leftItemsJson?.let { jsonArray ->
                        val list = ArrayList<String>()
                        for (i in 0 until jsonArray.length()) {
                            list.add(jsonArray.optString(i))
                        }
                        list.map {
                            ActionTypes.invoke(it)
                        }
                    }
                    actionsModel.leftItems = leftItemTypes
                    // Right-hand items follow the same rule as the left: null when the array is
                    // absent, one converted entry per element otherwise, in the same order as the
                    // JSON.
                    val rightItemsJson = actionsObject.optJSONArray("rightItems")
                    val rightItemTypes = rightItemsJson?.let { jsonArray ->
                        val list = ArrayList<String>()
                        for (i in 0 until jsonArray.length()) {
                            list.add(jsonArray.optString(i))
                        }
                        list.map {
                            ActionTypes.invoke(it)
                        }
                    }
                    actionsModel.rightItems = rightItemTypes
                    footerModel.actions = actionsModel
                }
            }
            return footerModel
        }

        /**
         * Reads only id, text and image; each becomes "" when absent, and a null header object
         * returns a default Header untouched.
         */
        private fun parseHeaderModel(headerJson: JSONObject?): Header {
            val headerModel = Header()
            headerJson?.let {
                headerModel.id = headerJson.optString("id")
                headerModel.text = headerJson.optString("text")
                headerModel.image = headerJson.optString("image")
            }
            return headerModel
        }

        /**
         * Reads one option entry from a cloudOptions or shareOptions array. The name goes through
         * ActionTypes.valueOf, not the invoke call used for action lists, and a missing optionName
         * is passed on as an empty string; status falls back to "".
         */
        private fun parseOptionItemFromJson(jsonObject: JSONObject): OptionsModel {
            val optionsName = jsonObject.optString("optionName", "")
            val status = jsonObject.optString("status", "")
            val optionName = ActionTypes.valueOf(optionsName)
            return OptionsModel(optionName, status)
        }

        /**
         * Turns an object of file-type keys into an OptionsFileTypeModel. Each key's value must be
         * a JSONObject, or getJSONObject throws; from it come two lists, cloud options and share
         * options, each empty when its array is absent. Example:
         * {"videoOptions":{"shareOptions":[{"optionName":"X"}]}} sets videoOptions to an empty
         * cloud list and a one-entry share list, and the other four fields keep their defaults.
         */
        @Throws(JSONException::class)
        private fun parseOptionModelFromJson(jsonObject: JSONObject): OptionsFileTypeModel {
            val fileTypeOptionsModel = OptionsFileTypeModel()
            val iteratorKeys = jsonObject.keys()
            while (iteratorKeys.hasNext()) {
                val key = iteratorKeys.next()
                if (jsonObject.has(key)) {
                    // New lists for every key, so one file type's options never end up in
                    // another's model.
                    val fileTypeOptionsList = ArrayList<OptionsModel>()
                    val shareOptionsList = ArrayList<OptionsModel>()
                    val value = jsonObject.getJSONObject(key)
                    // The has() check makes cloudOptions optional, but once present it must be an
                    // array whose every element is an object, or getJSONArray or getJSONObject
                    // throws and aborts the whole parse.
                    if (value.has("cloudOptions")) {
                        val cloudOptionsArray =
                            value.getJSONArray("cloudOptions")
                        for (i in 0 until cloudOptionsArray.length()) {
                            val optionItemObject = cloudOptionsArray.getJSONObject(i)
                            val optionsModel = parseOptionItemFromJson(optionItemObject)
                            fileTypeOptionsList.add(optionsModel)
                        }
                    }

                    // shareOptions is optional in the same way, and its elements are parsed with
                    // the same item reader.
                    if (value.has("shareOptions")) {
                        val shareOptionsArray =
                            value.getJSONArray("shareOptions")
                        for (i in 0 until shareOptionsArray.length()) {
                            val optionItemObject = shareOptionsArray.getJSONObject(i)
                            val optionsModel = parseOptionItemFromJson(optionItemObject)
                            shareOptionsList.add(optionsModel)
                        }
                    }
                    val fileTypeModel = OptionsTypeModel(
                        fileTypeOptionsList,
                        shareOptionsList
                    )
                    // Only these five keys are stored; any other key is still fully parsed above
                    // and then dropped, so a malformed unknown group can still make the call
                    // throw.
                    when (key) {
                        "photosOptions" -> {
                            fileTypeOptionsModel.photosOptions = fileTypeModel
                        }
                        "videoOptions" -> {
                            fileTypeOptionsModel.videoOptions = fileTypeModel
                        }
                        "audioOptions" -> {
                            fileTypeOptionsModel.audioOptions = fileTypeModel
                        }
                        "folderOptions" -> {
                            fileTypeOptionsModel.folderOptions = fileTypeModel
                        }
                        "documentOptions" -> {
                            fileTypeOptionsModel.documentOptions = fileTypeModel
                        }
                    }
                }
            }
            return fileTypeOptionsModel
        }

        /**
         * Fills allComponentData with one entry for each of 18 fixed keys and writes all of them
         * whenever the argument is non-null, because parseComponentDataModel(null) returns an
         * empty model instead of null. Example: {"files":{"id":"f","items":[]}} stores a files
         * model with id f and an empty item list, plus 17 empty models under the other keys. Keys
         * outside this set are ignored, and a null argument returns the list model as constructed.
         */
        @Throws(JSONException::class)
        fun parseComponentDataListModel(myFilesJsonObject: JSONObject?): ComponentDataListModel {
            val componentDataListModel = ComponentDataListModel()
            myFilesJsonObject?.let { jsonObject ->

                componentDataListModel.apply {
                    this.allComponentData["files"] =
                        parseComponentDataModel(jsonObject.optJSONObject("files"))
                    this.allComponentData["album"] =
                        parseComponentDataModel(jsonObject.optJSONObject("album"))
                    this.allComponentData["audios"] =
                        parseComponentDataModel(jsonObject.optJSONObject("audios"))
                    this.allComponentData["albums"] =
                        parseComponentDataModel(jsonObject.optJSONObject("albums"))
                    this.allComponentData["events"] =
                        parseComponentDataModel(jsonObject.optJSONObject("events"))
                    this.allComponentData["optionsHeaderSection"] =
                        parseComponentDataModel(jsonObject.optJSONObject("optionsHeaderSection"))
                    this.allComponentData["cloudFileOptionsSection2"] =
                        parseComponentDataModel(jsonObject.optJSONObject("cloudFileOptionsSection2"))
                    this.allComponentData["cloudFileOptionsSection3"] =
                        parseComponentDataModel(jsonObject.optJSONObject("cloudFileOptionsSection3"))
                    this.allComponentData["cloudFileOptionsSection4"] =
                        parseComponentDataModel(jsonObject.optJSONObject("cloudFileOptionsSection4"))
                    this.allComponentData["intermediateOptions"] =
                        parseComponentDataModel(jsonObject.optJSONObject("intermediateOptions"))
                    this.allComponentData["audioControlOptions"] =
                        parseComponentDataModel(jsonObject.optJSONObject("audioControlOptions"))
                    this.allComponentData["photosBottomStrip"] =
                        parseComponentDataModel(jsonObject.optJSONObject("photosBottomStrip"))
                    this.allComponentData["miniAudioPlayer"] =
                        parseComponentDataModel(jsonObject.optJSONObject("miniAudioPlayer"))
                    this.allComponentData["uploadProgressBar"] =
                        parseComponentDataModel(jsonObject.optJSONObject("uploadProgressBar"))
                    this.allComponentData["intermediateHeader"] =
                        parseComponentDataModel(jsonObject.optJSONObject("intermediateHeader"))
                    this.allComponentData["networkBanner"] =
                        parseComponentDataModel(jsonObject.optJSONObject("networkBanner"))
                    this.allComponentData["docOpenControls"] =
                        parseComponentDataModel(jsonObject.optJSONObject("docOpenControls"))
                    this.allComponentData["fileSortOptions"] =
                        parseComponentDataModel(jsonObject.optJSONObject("fileSortOptions"))
                }
            }
            return componentDataListModel
        }

        /**
         * to parse component data model
         */
        @Throws(JSONException::class)
        fun parseComponentDataModel(myFilesJsonObject: JSONObject?): ComponentDataModel {
            val componentDataModel = ComponentDataModel()

            // A null object yields a default ComponentDataModel; neither id nor items is set in
            // that case.
            myFilesJsonObject?.let { jsonObject ->

                componentDataModel.id = jsonObject.optString("id", "")
                // Once the object exists, items is required: a missing or non-array value throws
                // JSONException, and every element must be an object. An empty array gives an
                // empty list, and items keep the JSON order.
                val componentItemArray = jsonObject.getJSONArray("items")
                val componentItemsList = ArrayList<ItemModel>()
                for (i in 0 until componentItemArray.length()) {
                    val item = componentItemArray.getJSONObject(i)
                    componentItemsList.add(parseItemModelFromJson(item))
                }
                componentDataModel.items = componentItemsList
            }

            return componentDataModel
        }

        /**
         * To parser components model
         */
        fun parseComponetFromJson(jsonObject: JSONObject): ComponentModel {
            val id = jsonObject.optString("id", "")
            // index falls back to -1 when the key is absent or cannot be read as an int.
            val index = jsonObject.optInt("index", -1)
            // A missing kind sends the name "grid" to ComponentKind.valueOf; any given string goes
            // to valueOf unchanged, with no case change or trimming.
            val kindString = jsonObject.optString("kind", "grid")
            val kind = ComponentKind.valueOf(kindString)
            val dataId = jsonObject.optString("text", "")
            val columns = jsonObject.optString("columns", "")
            val margin = jsonObject.optString("margin", "")
            val padding = jsonObject.optString("padding", "")
            // visibleItems falls back to 3; columns, margin, padding and position stay strings and
            // become "" when missing.
            val visibleItems = jsonObject.optInt("visibleItems", 3)
            val isIndexEnable = jsonObject.optBoolean("index", false)
            val position = jsonObject.optString("position","")
            val headerJsonObject = jsonObject.optJSONObject("header")
            val footerJsonObject = jsonObject.optJSONObject("footer")
            // Header and footer in the result are never null: absent objects produce default
            // Header and Footer instances through the helpers above.
            val headerModel = parseHeaderModel(headerJsonObject)
            val footerModel = parseFooterModel(footerJsonObject)

            return ComponentModel(
                id = id,
                index = index,
                kind = kind,
                text = dataId,
                header = headerModel,
                footer = footerModel,
                columns = columns,
                margin = margin,
                padding = padding,
                visibleItems = visibleItems,
                enabled = isIndexEnable,
                position = position
            )
        }

        /**
         * To parser from component model
         */
        @Throws(JSONException::class)
        fun parseContainerModel(myFilesJsonObject: JSONObject): ContainerModel {
            val containerModel = ContainerModel()
            // id and title fall back to empty strings, so a container always has both set.
            val id = myFilesJsonObject.optString("id", "")
            containerModel.id = id
            val title = myFilesJsonObject.optString("title", "")
            containerModel.title = title
            // components is required and must be an array of objects; each element is converted by
            // parseComponetFromJson, so the list keeps the JSON order and one bad element throws
            // for the whole container.
            val componentJson = myFilesJsonObject.getJSONArray("components")
            val allComponent = ArrayList<ComponentModel>()
            componentJson.let { componentArray ->
                for (i in 0 until componentArray.length()) {
                    val componentObj = componentArray.getJSONObject(i)
                    allComponent.add(parseComponetFromJson(componentObj))
                }
            }
            containerModel.components = allComponent
            return containerModel
        }

        /**
         * Builds ThemeFontSizes from ten fixed style keys, from jcTitlePrimary through
         * jcCaptionSecondary. A missing style key still gets a model object, since
         * parseThemeFontSizeModel returns a default model for null; a null argument returns
         * ThemeFontSizes as constructed.
         */
        fun parseFontSize(jsonObject: JSONObject?): ThemeFontSizes {
            val fontsize = ThemeFontSizes()
            jsonObject?.let {
                with(fontsize) {
                    jcTitlePrimary =
                        parseThemeFontSizeModel(jsonObject.optJSONObject("jcTitlePrimary"))
                    jcTitleSecondary =
                        parseThemeFontSizeModel(jsonObject.optJSONObject("jcTitleSecondary"))
                    jcTitleTertiary =
                        parseThemeFontSizeModel(jsonObject.optJSONObject("jcTitleTertiary"))
                    jcTitleQuaternary =
                        parseThemeFontSizeModel(jsonObject.optJSONObject("jcTitleQuaternary"))
                    jcSubTitlePrimary =
                        parseThemeFontSizeModel(jsonObject.optJSONObject("jcSubTitlePrimary"))
                    jcSubTitleSecondary =
                        parseThemeFontSizeModel(jsonObject.optJSONObject("jcSubTitleSecondary"))
                    jcBody = parseThemeFontSizeModel(jsonObject.optJSONObject("jcBody"))
                    jcFootnote =
                        parseThemeFontSizeModel(jsonObject.optJSONObject("jcFootnote"))
                    jcCaptionPrimary =
                        parseThemeFontSizeModel(jsonObject.optJSONObject("jcCaptionPrimary"))
                    jcCaptionSecondary =
                        parseThemeFontSizeModel(jsonObject.optJSONObject("jcCaptionSecondary"))

                }
            }

            return fontsize
        }

        /**
         * To parser itemmodel for component
         */
        fun parseItemModelFromJson(jsonObject: JSONObject): ItemModel {
            // All four text fields fall back to "", so an item built from {} has empty id, text,
            // subtext and image.
            val id = jsonObject.optString("id", "")
            val text = jsonObject.optString("text", "")
            val subText = jsonObject.optString("subtext", "")
            val image = jsonObject.optString("image", "")

            val item = ItemModel(
                id = id,
                text = text,
                subtext = subText,
                image = image
            )
            // link is optional; when present, app and web each become "" if missing, and when
            // absent item.link keeps its initial value.
            jsonObject.optJSONObject("link")?.let { link ->
                val app = link.optString("app")
                val web = link.optString("web")
                item.link = Link(app = app, web = web)
            }

            //parse action item model
            jsonObject.optJSONObject("actions")?.let { actionsObject ->
                val actionsModel = ActionItemModel()
                actionsModel.selectionItem = actionsObject.optString("selectionItem", "")
                // Same action rules as the footer: selectionItem falls back to "", a missing
                // leftItems or rightItems array leaves that list null, and each element goes
                // through ActionTypes.invoke in order.
                val leftItemsJson = actionsObject.optJSONArray("leftItems")
                val leftItemTypes = leftItemsJson?.let { jsonArray ->
                    val list = ArrayList<String>()
                    for (i in 0 until jsonArray.length()) {
                        list.add(jsonArray.optString(i))
                    }
                    list.map {
                        ActionTypes.invoke(it)
                    }
                }
                actionsModel.leftItems = leftItemTypes
                val rightItemsJson = actionsObject.optJSONArray("rightItems")
                val rightItemTypes = rightItemsJson?.let { jsonArray ->
                    val list = ArrayList<String>()
                    for (i in 0 until jsonArray.length()) {
                        list.add(jsonArray.optString(i))
                    }
                    list.map {
                        ActionTypes.invoke(it)
                    }
                }
                actionsModel.rightItems = rightItemTypes
                item.actionItems = actionsModel
            }

            return item
        }

        /**
         * Maps each fixed color key to a ThemeColorModel through parseThemeColorModel, which
         * returns a default model for a missing key, so every field is set whenever the argument
         * is non-null. A null argument returns ThemeColors as constructed.
         */
        @Throws(JSONException::class)
        fun parseJcColor(jsonObject: JSONObject?): ThemeColors {
            val themeColors = ThemeColors()
            jsonObject?.let {
                with(themeColors) {
                    jcTextPrimaryColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcTextPrimaryColor"))
                    jcTextSecondaryColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcTextSecondaryColor"))
                    jcTextTertiaryColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcTextTertiaryColor"))
                    jcTextQuaternaryColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcTextQuaternaryColor"))
                    jcBackgroundBasePrimaryColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcBackgroundBasePrimaryColor"))
                    jcBackgroundBaseSecondaryColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcBackgroundBaseSecondaryColor"))
                    jcBackgroundBaseTertiaryColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcBackgroundBaseTertiaryColor"))
                    jcBackgroundBaseQuaternaryColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcBackgroundBaseQuaternaryColor"))
                    jcBackgroundPresentedPrimaryColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcBackgroundPresentedPrimaryColor"))
                    jcBackgroundPresentedSecondaryColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcBackgroundPresentedSecondaryColor"))
                    jcBackgroundPresentedTertiaryColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcBackgroundPresentedTertiaryColor"))
                    // The JSON key must carry the same spelling as the field, Quarternary, or this
                    // color falls back to a default model.
                    jcBackgroundPresentedQuarternaryColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcBackgroundPresentedQuarternaryColor"))
                    jcPlaceHolderTextColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcPlaceHolderTextColor"))
                    jcSeparatorColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcSeparatorColor"))
                    jcOpaqueSeparatorColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcOpaqueSeparatorColor"))
                    jcLinkColor = parseThemeColorModel(jsonObject.optJSONObject("jcLinkColor"))
                    jcFillPrimaryColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcFillPrimaryColor"))
                    jcFillSecondaryColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcFillSecondaryColor"))
                    jcFillTertiaryColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcFillTertiaryColor"))
                    jcFillQuaternaryColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcFillQuaternaryColor"))
                    jcThemePrimaryColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcThemePrimaryColor"))
                    jcNavigationBarColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcNavigationBarColor"))
                    jcNavigationTitleColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcNavigationTitleColor"))
                    jcNavigationBarButtonBackgroundColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcNavigationBarButtonBackgroundColor"))
                    jcNavigationBarButtonColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcNavigationBarButtonColor"))
                    jcBlueColor = parseThemeColorModel(jsonObject.optJSONObject("jcBlueColor"))
                    jcBarTintColor = parseThemeColorModel(jsonObject.optJSONObject("jcBarTintColor"))
                    jcGrayLightColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcGrayLightColor"))
                    jcPDFColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcPDFColor"))
                    jcDOCColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcDOCColor"))
                    jcTXTColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcTXTColor"))
                    jcXLSColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcXLSColor"))
                    jcPPTColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcPPTColor"))
                    jcWhiteColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcWhiteColor"))
                    jcOtherFileColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcOtherFileColor"))
                    jcFilterGridItemBackgroundColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcFilterGridItemBackgroundColor"))
                    jcFolderBackgroundColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcFolderBackgroundColor"))
                    jcTitleColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcTitleColor"))
                    jcListIconColor =
                        parseThemeColorModel(jsonObject.optJSONObject("jcListIconColor"))

                }
            }

            return themeColors
        }

        /**
         * Dispatches each top-level key to one of five section fields, each parsed by
         * parseOptionModelFromJson; other keys are skipped without being read. A recognised key
         * whose value is not an object makes getJSONObject throw, and a null argument returns
         * OptionSectionModel as constructed.
         */
        @Throws(JSONException::class)
        fun parseOptionSectionDataModel(optionsJsonObject: JSONObject?): OptionSectionModel {
            val optionSectionData = OptionSectionModel()
            if (optionsJsonObject != null) {
                val iteratorKeys = optionsJsonObject.keys()

                while (iteratorKeys.hasNext()) {
                    val key = iteratorKeys.next()
                    when (key) {
                        "optionsHeaderSection" -> {

                            optionSectionData.optionsHeaderSection =
                                parseOptionModelFromJson(
                                    optionsJsonObject.getJSONObject(
                                        "optionsHeaderSection"
                                    )
                                )
                        }

                        "fileOptionsSectionPrimary" -> {
                            optionSectionData.fileOptionsSectionPrimary = parseOptionModelFromJson(
                                optionsJsonObject.getJSONObject(
                                    "fileOptionsSectionPrimary"
                                )
                            )
                        }
                        "fileOptionsSectionSecondary" -> {
                            optionSectionData.fileOptionsSectionSecondary =
                                parseOptionModelFromJson(
                                    optionsJsonObject.getJSONObject(
                                        "fileOptionsSectionSecondary"
                                    )
                                )
                        }
                        "fileOptionsSectionTertiary" -> {
                            optionSectionData.fileOptionsSectionTertiary = parseOptionModelFromJson(
                                optionsJsonObject.getJSONObject(
                                    "fileOptionsSectionTertiary"
                                )
                            )
                        }
                        "optionsMultiSelectHeaderSection" -> {
                            optionSectionData.optionsMultiSelectHeaderSection =
                                parseOptionModelFromJson(
                                    optionsJsonObject.getJSONObject(
                                        "optionsMultiSelectHeaderSection"
                                    )
                                )
                        }
                    }
                }
            }
            return optionSectionData
        }

        @Throws(JSONException::class)
        fun parseThemeColorModel(jsonObject: JSONObject?): ThemeColorModel {
            // dark and light become "" when absent, and a null object returns a default
            // ThemeColorModel with neither set.
            val themeColorModel = ThemeColorModel()
            jsonObject?.let { color ->
                themeColorModel.dark = color.optString("dark")
                themeColorModel.light = color.optString("light")

                // gradient lists are read but not stored on the model
                color.optJSONArray("darkGradients")?.let { darkGradientsArray ->
                    val darkGradients = mutableListOf<String>().apply {
                        for (i in 0 until darkGradientsArray.length()) {
                            add(darkGradientsArray.getString(i))
                        }
                    }
                }

                // getString here reads every element, so an element that cannot be read as a
                // string stops the color parse with JSONException.
                color.optJSONArray("lightGradients")?.let { lightGradientsArray ->
                    val lightGradients = mutableListOf<String>().apply {
                        for (i in 0 until lightGradientsArray.length()) {
                            add(lightGradientsArray.getString(i))
                        }
                    }
                }
            }

            return themeColorModel
        }

        /**
         * Absent size keys fall back to 16, 18, 20, 22, 24, 26 and 28 from extraSmall upward, two
         * points per step; for example {"medium":30} gives 16, 18, 30, 22, 24, 26, 28. A null
         * object skips all of these and leaves the values a new ThemeFontSizeModel starts with.
         */
        fun parseThemeFontSizeModel(jsonObject: JSONObject?): ThemeFontSizeModel {
            val themeFontSizeModel = ThemeFontSizeModel()
            jsonObject?.let { fontSize ->
                themeFontSizeModel.apply {
                    extraSmall =
                        fontSize.optInt("extraSmall", 16)
                    small = fontSize.optInt("small", 18)
                    medium = fontSize.optInt("medium", 20)
                    large = fontSize.optInt("large", 22)
                    extraLarge =
                        fontSize.optInt("extraLarge", 24)
                    extraExtraLarge = fontSize.optInt(
                        "extraExtraLarge",
                        26
                    )
                    extraExtraExtraLarge = fontSize.optInt(
                        "extraExtraExtraLarge",
                        28
                    )
                }
            }

            return themeFontSizeModel
        }

        /**
         * Entry point for a theme: jcColors and fontSizes are each optional, and a missing one
         * still yields a default ThemeColors or ThemeFontSizes rather than null. The argument
         * itself must be non-null.
         */
        @Throws(JSONException::class)
        fun parseThemeModel(themeJsonObject: JSONObject): ThemeModel {
            val themeModel = ThemeModel()
            themeModel.jcColors =
                parseJcColor(themeJsonObject.optJSONObject("jcColors"))
            themeModel.fontSizes =
                parseFontSize(themeJsonObject.optJSONObject("fontSizes"))
            return themeModel
        }
    }

}
