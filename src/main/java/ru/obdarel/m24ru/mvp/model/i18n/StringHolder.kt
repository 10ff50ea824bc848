/*
 * Builds an object of localized UI texts whose String properties are filled once, at construction,
 * by reflection from an IStringProvider. Each property's own name is the key passed to the
 * provider, so the set of properties defines which texts are fetched. Callers only read the fields
 * after the constructor returns. A key the provider cannot resolve does not fail construction; it
 * becomes a visible "?name" text and an error log entry.
 */
package ru.obdarel.m24ru.mvp.model.i18n

import java.io.Serializable
import kotlin.reflect.KMutableProperty
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.jvmErasure
import timber.log.Timber

class StringHolder(val stringProvider: IStringProvider): Serializable {

    /**
     * Every lateinit String here is assigned by the init block below. Renaming a property changes
     * the lookup key, so the provider must know the new name, or the screen will show "?newname".
     */
    lateinit var auth_tab_login: String
    lateinit var auth_tab_register: String
    lateinit var login_title: String
    lateinit var login_email_hint: String
    lateinit var login_password_hint: String
    lateinit var login_forgot_password: String
    lateinit var login_button_text: String
    lateinit var login_register: String
    lateinit var login_register_label: String
    lateinit var login_social_label: String
    lateinit var login_invalid_data: String
    lateinit var register_agreement_required_message: String
    lateinit var register_agreement_label: String
    lateinit var register_birthday_label: String
    lateinit var password_restore_title: String
    lateinit var password_restore_email_hint: String
    lateinit var password_restore_button_text: String
    lateinit var password_restore_error: String
    lateinit var password_restore_success: String
    lateinit var register_success_ok: String
    lateinit var register_failed_ok: String
    lateinit var register_title: String
    lateinit var register_name_hint: String
    lateinit var register_last_name_hint: String
    lateinit var register_email_hint: String
    lateinit var register_button_text: String
    lateinit var register_login: String
    lateinit var register_login_label: String
    lateinit var register_social_label: String
    lateinit var register_invalid_data: String
    lateinit var register_success_message: String
    lateinit var register_error: String
    lateinit var profile_edit_social_connect_label: String
    lateinit var profile_edit_social_connect_success: String
    lateinit var profile_edit_name_hint: String
    lateinit var profile_edit_last_name_hint: String
    lateinit var profile_edit_email_hint: String
    lateinit var profile_edit_birthday_label: String
    lateinit var profile_edit_invalid_data: String
    lateinit var profile_edit_button_text: String
    lateinit var profile_edit_success_message: String
    lateinit var profile_edit_logout_label: String
    lateinit var profile_edit_subscription_label: String
    lateinit var profile_edit_start_screen_label: String
    lateinit var profile_edit_start_screen_news_option: String
    lateinit var profile_edit_start_screen_offers_option: String
    lateinit var profile_edit_logout: String
    lateinit var profile_edit_failed_ok: String

    lateinit var no_network: String
    lateinit var nav_news: String
    lateinit var nav_articles: String
    lateinit var nav_live: String
    lateinit var news_tab_live: String
    lateinit var news_tab_news: String
    lateinit var news_tab_send: String
    lateinit var live_title: String
    lateinit var live_current_title_label: String
    lateinit var news_title: String
    lateinit var articles_title: String

    lateinit var intro_card_button: String
    lateinit var intro_news_button: String

    lateinit var card_title: String
    lateinit var card_social_label: String
    lateinit var card_logout_confirmation_text: String
    lateinit var card_logout_confirmation_ok: String
    lateinit var card_logout_confirmation_cancel: String
    lateinit var link_no_network: String

    lateinit var offers_title: String
    lateinit var offers_bonus: String
    lateinit var offers_map_label: String
    lateinit var offers_filter_label: String
    lateinit var offers_filter_ok: String
    lateinit var offers_filter_cancel: String

    lateinit var map_title: String
    lateinit var map_details_button: String

    lateinit var offer_pomocode: String
    lateinit var offer_promocode_copied: String
    lateinit var offer_media_title: String
    lateinit var offer_navigator_button: String
    lateinit var offer_phone_label: String
    lateinit var offer_address_title: String
    lateinit var offer_description_title: String
    lateinit var offer_map_button: String

    lateinit var search_title: String
    lateinit var search_hint: String
    lateinit var search_empty_caption: String
    lateinit var search_empty_result_caption: String

    lateinit var send_title: String
    lateinit var send_name_hint: String
    lateinit var send_phone_hint: String
    lateinit var send_email_hint: String
    lateinit var send_text_hint: String
    lateinit var send_add_file_button: String
    lateinit var send_button: String
    lateinit var send_no_network: String
    lateinit var send_field_missing: String
    lateinit var send_success: String
    lateinit var send_upload_in_progress: String
    lateinit var send_duplicate_file_message: String
    lateinit var send_upload_error: String
    lateinit var send_error: String

    /**
     * Runs after stringProvider is stored by the primary constructor, so the provider is usable
     * here. Until this loop finishes, reading any of these properties would throw
     * UninitializedPropertyAccessException. An exception thrown by the provider aborts
     * construction.
     */
    init {
        // Fill every mutable String property from the provider by its name; missing ones get a "?name" placeholder
        StringHolder::class.memberProperties.forEach {
            // Only mutable properties are filled, so the read-only stringProvider is skipped. The
            // check compares the erased type with String, so a nullable String var would also
            // match and be filled.
            if (it is KMutableProperty<*> && it.getter.returnType.jvmErasure.isSubclassOf(String::class)) {
                // The lookup is by exact property name, for example login_title passes
                // "login_title".
                val fieldValue = stringProvider.getStringResourceByName(it.name)
                if (fieldValue != null) {
                    // The setter is called reflectively with this as receiver, because the
                    // properties are visited as untyped KProperty objects rather than referenced
                    // directly.
                    it.setter.call(this, fieldValue)
                } else {
                    // For example, if "search_hint" has no resource, search_hint becomes
                    // "?search_hint". The field is then initialized, so later reads do not throw,
                    // and the gap is visible in the UI and in the log.
                    it.setter.call(this, "?${it.name}")
                    Timber.e("Field error [MISSING]: ${it.name}")
                }
            }
        }
    }
}
