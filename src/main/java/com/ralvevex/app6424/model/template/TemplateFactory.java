/*
 * Static factories that turn a template id from AppStyle constants, or a MenuType, into a new
 * concrete template. Feed, shop, gallery, menu, booking, main and login return a Blueberry or
 * Substance class, and private login returns LoginOne or LoginTwo. Each call creates a fresh
 * instance, and the caller gets only the abstract type. Unknown ids behave differently per method.
 * Feed, menu, booking, main, login and private login throw IllegalArgumentException. Shop and
 * gallery quietly fall back to Blueberry.
 */
package com.ralvevex.app6424.model.template;

import com.ralvevex.app6424.model.settings.AppStyle;
import com.ralvevex.app6424.model.settings.menu.MenuType;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractBookingTemplate;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractFeedTemplate;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractGalleryTemplate;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractLoginTemplate;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractMainTemplate;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractPrivateLoginTemplate;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app6424.model.template.blueberry.BlueberryBookingTemplate;
import com.ralvevex.app6424.model.template.blueberry.BlueberryFeedTemplate;
import com.ralvevex.app6424.model.template.blueberry.BlueberryGalleryTemplate;
import com.ralvevex.app6424.model.template.blueberry.BlueberryMainTemplate;
import com.ralvevex.app6424.model.template.blueberry.BlueberryMenuTemplate;
import com.ralvevex.app6424.model.template.blueberry.BlueberryShopTemplate;
import com.ralvevex.app6424.model.template.login.BlueberryLoginTemplate;
import com.ralvevex.app6424.model.template.login.SubstanceLoginTemplate;
import com.ralvevex.app6424.model.template.privatelogin.LoginOneTemplate;
import com.ralvevex.app6424.model.template.privatelogin.LoginTwoTemplate;
import com.ralvevex.app6424.model.template.substance.SubstanceBookingTemplate;
import com.ralvevex.app6424.model.template.substance.SubstanceFeedTemplate;
import com.ralvevex.app6424.model.template.substance.SubstanceGalleryTemplate;
import com.ralvevex.app6424.model.template.substance.SubstanceMainTemplate;
import com.ralvevex.app6424.model.template.substance.SubstanceMenuTemplate;
import com.ralvevex.app6424.model.template.substance.SubstanceShopTemplate;

public class TemplateFactory {

    /**
     * Accepts only the BLUEBERRY and SUBSTANCE ids of AppStyle.TemplateFeed; any other int throws
     * IllegalArgumentException, so callers must pass a known id or catch. Case labels must be
     * compile-time constants and duplicates do not compile, so each AppStyle group must keep its
     * two values distinct.
     */
    public static AbstractFeedTemplate createFeedTemplate(int templateId) {
        switch (templateId) {
            case AppStyle.TemplateFeed.BLUEBERRY:
                return new BlueberryFeedTemplate();
            case AppStyle.TemplateFeed.SUBSTANCE:
                return new SubstanceFeedTemplate();
            default:
                throw new IllegalArgumentException("Feed template type is not support");
        }
    }

    /**
     * Unlike the feed factory, an unknown id does not throw here: any value other than the two
     * constants yields a BlueberryShopTemplate, the same result as the BLUEBERRY case.
     */
    public static AbstractShopTemplate createShopTemplate(int templateId) {
        switch (templateId) {
            case AppStyle.TemplateShop.BLUEBERRY:
                return new BlueberryShopTemplate();
            case AppStyle.TemplateShop.SUBSTANCE:
                return new SubstanceShopTemplate();
            default:
                return new BlueberryShopTemplate();
        }
    }

    /**
     * BLUEBERRY falls through to default, so every id except SUBSTANCE gives a
     * BlueberryGalleryTemplate.
     */
    public static AbstractGalleryTemplate createGalleryTemplate(int templateId) {
        switch (templateId) {
            case AppStyle.TemplateGallery.SUBSTANCE:
                return new SubstanceGalleryTemplate();
            case AppStyle.TemplateGallery.BLUEBERRY:
            default:
                return new BlueberryGalleryTemplate();
        }
    }

    /**
     * Switches on the MenuType enum instead of an int, and ESSENTIAL maps to the Blueberry menu.
     * Any other enum constant throws IllegalArgumentException. A null type throws
     * NullPointerException from the switch itself, before any case is checked.
     */
    public static AbstractMenuTemplate createMenuTemplate(MenuType type) {
        switch (type) {
            case ESSENTIAL:
                return new BlueberryMenuTemplate();
            case SUBSTANCE:
                return new SubstanceMenuTemplate();
            default:
                throw new IllegalArgumentException("Menu template type is not support");
        }
    }

    /**
     * Only the two AppStyle.TemplateBooking ids are accepted; anything else throws.
     */
    public static AbstractBookingTemplate createBookingTemplate(int templateId) {
        switch (templateId) {
            case AppStyle.TemplateBooking.BLUEBERRY:
                return new BlueberryBookingTemplate();
            case AppStyle.TemplateBooking.SUBSTANCE:
                return new SubstanceBookingTemplate();
            default:
                throw new IllegalArgumentException("Booking template type is not support");
        }
    }

    /**
     * Same shape as booking: two accepted AppStyle.TemplateMain ids, and any other throws
     * IllegalArgumentException.
     */
    public static AbstractMainTemplate createMainTemplate(int templateId) {
        switch (templateId) {
            case AppStyle.TemplateMain.BLUEBERRY:
                return new BlueberryMainTemplate();
            case AppStyle.TemplateMain.SUBSTANCE:
                return new SubstanceMainTemplate();
            default:
                throw new IllegalArgumentException("Main template type is not support");
        }
    }

    /**
     * The login classes come from the login package rather than the blueberry and substance
     * packages, but the mapping follows the same two-id rule and throws on any other id.
     */
    public static AbstractLoginTemplate createLoginTemplate(int templateId) {
        switch (templateId) {
            case AppStyle.TemplateLogin.BLUEBERRY:
                return new BlueberryLoginTemplate();
            case AppStyle.TemplateLogin.SUBSTANCE:
                return new SubstanceLoginTemplate();
            default:
                throw new IllegalArgumentException("Login template type is not support");
        }
    }

    /**
     * Uses the LOGIN_ONE and LOGIN_TWO constants of AppStyle.TemplatePrivateLogin instead of the
     * Blueberry and Substance pair. Other ids throw.
     */
    public static AbstractPrivateLoginTemplate createPrivateLoginTemplate(int templateId) {
        switch (templateId) {
            case AppStyle.TemplatePrivateLogin.LOGIN_ONE:
                return new LoginOneTemplate();
            case AppStyle.TemplatePrivateLogin.LOGIN_TWO:
                return new LoginTwoTemplate();
            default:
                throw new IllegalArgumentException("Private Login template type is not support");
        }
    }
}
