package unnamed

/**
 * One tab of the Compose login screen (jcOnboarding): its title and subtitle, ids, icon names,
 * the login key it stands for, its position and link. Written from its callers (LoginViewModel's
 * tab list, BaseLoginViewModel.setData), with only the fields they set.
 */
class CommonBean {
    var title: String = ""
    var subtitle: String = ""
    var tabId: String = ""
    var categoryId: String = ""
    var iconName: String = ""
    var selectedIconName: String = ""
    var loginType: String = ""
    var position: Int = 0
    var link: String = ""
}
