package unnamed

/**
 * The SDL token (layer tree, styles, variants and api) of each kit component, by the name the
 * component passes to getLayersProps. Each token stands in the file of its style definition; the
 * pairing follows the config keys, data layers and events each component hands over.
 */
fun getSdlToken(componentName: String): SDLToken = when (componentName) {
    "Accordion" -> AccordionSchema.schema
    "AccordionList" -> AccordionSchema.listSchema
    "ActionButton" -> ButtonDefinitions.definition
    "Avatar" -> AvatarConfigs.avatarConfig
    "AvatarV2" -> AvatarV2Definitions.avatarSpec
    "AvatarV2Default" -> AvatarComponent.componentSpec
    "AvatarV2Information" -> AvatarInformationBadgeDefinition.componentDefinition
    "AvatarV2Notification" -> AvatarBadgeStyles2.definition
    "AvatarV2Status" -> AvatarBadgeStyles.styleConfig
    "AvatarV2SegmentedRing" -> AvatarRingTokens.tokens
    "Badge" -> BadgeStyles2.styles
    "BadgeV2" -> BadgeV2Styles.spec
    "BadgeV2Information" -> ComponentDefinitions2.definition
    "BadgeV2Status" -> StatusLabelStyles.styles
    "BottomNavigation" -> BottomNavigationStyles.styles
    "BottomNavigationItem" -> TabComponentSpecs.spec
    "Button" -> ButtonStyles3.spec
    "Carousel" -> CarouselStyles.getDefinition()
    "CarouselPagination" -> paginationItemSchema
    "CarouselPaginationItem" -> DotStyleDefaults.styles
    "CarouselSlide" -> SlideSlotSchema.schema
    "Checkbox" -> FeedbackBlockStyles.styles
    "RadioButton" -> styleSheet
    "Toggle" -> ToggleSwitchStyles.style
    "Container" -> ContainerSchemas.schema
    "ContentBlock" -> ComponentDefinitions.definition
    "ContentCard" -> imageContentCardSchema
    "DatepickerCalendar" -> CalendarTemplate.template
    "DatepickerCalendarRow" -> calendarButtonStyle
    "DatepickerCalendarHeader" -> WeekDayLayoutConfig.weekDayLayout
    "DatepickerHeader" -> datePickerConfig
    "DatepickerMobile" -> datePickerSchema
    "DatepickerMobileInternal" -> DatePickerTemplate.template
    "DatepickerViewButton" -> ExpandableButtonStyleSpec.styleConfig
    "DatepickerCalendarButton" -> style
    "Divider" -> StepperStyleDefinition.definition
    "Dropdown" -> SelectStyles.spec
    "DropdownMenuInternal" -> MenuSchemas.schema
    "DropdownMenuItemMobile" -> DropdownMenuSpec.spec
    "DropdownMenuItem" -> DropdownMenuSpec.spec
    "DropdownMenuSubMenu" -> DropdownSubMenuSpec.spec
    "DropdownMenuSubMenuInternal" -> MenuStyles.style
    "FAB" -> FabStyleRegistry.style
    "FABInternal" -> ComponentSchemas.schema
    "FeedbackBlock" -> StatusMessageStyles.styles
    "FileUploader" -> FileUploaderSchema.schema
    "FileUploaderControl" -> UploadComponentStyle.spec
    "FileUploaderItem" -> FileCardStyles.componentStyles
    "FileUploaderList" -> FileUploaderItemStyleHolder.style
    "FileUploaderPanel" -> FileUploaderComponentSchema.schema
    "HeaderMobile" -> SearchHeaderConfig.schema
    "HorizontalStepItem" -> StepperStyles
    "HorizontalStepper" -> StepperSchema.getSchema()
    "StepperDot" -> StepperStyles3.STEPPER_STYLES
    "VerticalStepper" -> VerticalStepItemConfigs.verticalStepItemConfig
    "Icon" -> IconStyleDefinitions.schema
    "Image" -> ImageStyleSpec.spec
    "Input" -> inputStyleSpec
    "InputCode" -> InputCodeComponentSpec.spec
    "InputCodeItem" -> JdsInputStyles.styles
    "InputField" -> inputStyles
    "InputFieldV2" -> InputComponentSpecs.inputSpec
    "Textarea" -> textFieldStyle
    "InputDate" -> DatepickerStyles.getStyles()
    "Link" -> componentDefinition
    "ListBlock" -> THEME_SPEC
    "MenuBlock" -> PopupMenuBlockSpec.spec
    "MenuBlockInternal" -> config
    "MenuBlockItem" -> ComponentStyleSpec2.spec
    "MobileBottomSheet" -> BottomSheetSchemas.schema
    "MobileBottomSheetInternal" -> BottomSheetDefinitions.definition
    "ModalMobile" -> modalDefaults
    "ModalMobileInternal" -> ModalDialogSchema.schema
    "Nudge" -> NudgeTemplateProvider.template
    "Toast" -> toastLayout
    "NotificationButton" -> buttonSpec
    "Pagination" -> PaginationStyles.paginationSpec
    "ProgressBar" -> ProgressBarBlockConfig.config
    "PromoCard" -> ComponentStyles2.styleSchema
    "RatingBar" -> RatingBarStyles.ratingBarSpec
    "RatingBarItem" -> chipStyleTokens
    "SearchBox" -> TextFieldStyles2.style
    "SearchResults" -> SearchResultsStyles.config
    "SearchResultsInternal" -> searchSchema
    "SearchResultItem" -> SearchResultItemStyleHolder.style
    "Selector" -> JdsSelectorItemStyles.schema
    "SelectorButton" -> ButtonStyles.styles
    "SelectorItem" -> componentSpec
    "Skeleton" -> SkeletonConfigs.config
    "Slider" -> sliderTheme
    "Table" -> JdsTableStyles.tableStyle
    "TableRow" -> JdsTableRowStyles.styles
    "TabBar" -> TabBarStyleSpecs.spec
    "TabItem" -> TabItemStyleSpec
    "Tag" -> ButtonDefinitions2.DEFINITION
    "Text" -> textStyleTokens
    "SearchResultText" -> JdsTextStyleConfig.defaultConfig
    "Tooltip" -> TooltipStyles.definition
    else -> throw IllegalArgumentException("No SDL token for $componentName")
}
