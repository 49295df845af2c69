/*
 * Parses the config JSON once, through parse(), into plain settings, the app theme, localized
 * strings, data sources keyed by numeric id and every control keyed by its string id. read() takes
 * the top-level keys in a fixed order, then hands each entry of "controls" to readControl(), which
 * recurses through "pages" and registers each control as it is built. Each control starts as a
 * SnappiiButton holding the properties all kinds share; createControl() then turns that base into
 * the class of its "kind". Only scaleX is not taken from JSON; it stays 1 until setScaleX() is
 * called.
 */
package com.solrafen.snappii.config;

import android.graphics.Color;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrafen.snappii.AppTheme;
import com.solrafen.snappii.config.controls.CardInput;
import com.solrafen.snappii.config.controls.CodeInput;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.ControlType;
import com.solrafen.snappii.config.controls.DSCalculatedField;
import com.solrafen.snappii.config.controls.DocumentUploadInput;
import com.solrafen.snappii.config.controls.FormReportList;
import com.solrafen.snappii.config.controls.Image;
import com.solrafen.snappii.config.controls.Label;
import com.solrafen.snappii.config.controls.LocationInput;
import com.solrafen.snappii.config.controls.LoginControl;
import com.solrafen.snappii.config.controls.LoginSignUpInput;
import com.solrafen.snappii.config.controls.LogoutButton;
import com.solrafen.snappii.config.controls.MultipleChoiceList;
import com.solrafen.snappii.config.controls.PaymentControl;
import com.solrafen.snappii.config.controls.PaymentField;
import com.solrafen.snappii.config.controls.SearchButton;
import com.solrafen.snappii.config.controls.ShoppingCart;
import com.solrafen.snappii.config.controls.SnappiiButton;
import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.config.controls.TableSelectionControl;
import com.solrafen.snappii.config.controls.TextInput;
import com.solrafen.snappii.config.controls.UniversalFormControl;
import com.solrafen.snappii.database.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app config (assets/config.json): settings, strings, data sources and the tree of forms and
 * their controls, by control id.
 */
public class Config {
    /**
     * read() overwrites each of these settings unconditionally, except appFontName and
     * paymentSettings, which keep "" and null when their keys are absent; scaleX is never read
     * from JSON.
     */
    private String appId = "";
    private Integer appDbId;
    private int screenWidth = 320;
    private int initTextSize = 14;
    private double scaleX = 1;
    private AppTheme theme;
    /**
     * Null when the config has no "paymentSettings" object, so getPaymentSettings() returns null
     * too.
     */
    private PaymentSettings paymentSettings;
    private String backendUrl = "";
    private String searchUrl = "";
    private String cardTokenUrl = "";
    private String startFormId = "";
    private String appFontName = "";
    /**
     * Filled from the optional "strings" object; each value must be readable with getAsString().
     */
    private final Map<String, String> strings = new HashMap<>();
    /**
     * Insertion order keeps the file's order for getDataSources(); a repeated id replaces the
     * earlier source but keeps its original position.
     */
    private final Map<Integer, DataSource> dataSources = new LinkedHashMap<>();
    /**
     * Flat index of controls at every nesting depth; a later control with the same id replaces the
     * earlier one, and since children are registered before their parent, a parent would replace a
     * child sharing its id.
     */
    private final Map<String, Control> controls = new HashMap<>();

    public static Config parse(String json) {
        Config config = new Config();
        // getAsJsonObject() throws IllegalStateException when the top level of the text is not a
        // JSON object.
        config.read(new JsonParser().parse(json).getAsJsonObject());
        return config;
    }

    private void read(JsonObject json) {
        // Keys read with json.get() and no has() check are required: Gson returns null for a
        // missing key, so the following getAs call throws NullPointerException.
        appId = json.get("appId").getAsString();
        appDbId = json.get("appDbId").getAsInt();
        screenWidth = json.get("screenWidth").getAsInt();
        initTextSize = json.get("initTextSize").getAsInt();
        JsonObject themeJson = json.getAsJsonObject("theme");
        // Color.parseColor() accepts "#RRGGBB", "#AARRGGBB" and named colours, and throws
        // IllegalArgumentException for anything else, which aborts the whole parse.
        theme = new AppTheme(Color.parseColor(themeJson.get("backgroundColor").getAsString()),
                Color.parseColor(themeJson.get("foregroundColor").getAsString()));
        if (json.has("paymentSettings")) {
            paymentSettings = PaymentSettings.fromJson(json.getAsJsonObject("paymentSettings"));
        }
        backendUrl = json.get("backendUrl").getAsString();
        searchUrl = json.get("searchUrl").getAsString();
        cardTokenUrl = json.get("cardTokenUrl").getAsString();
        startFormId = json.get("startFormId").getAsString();
        if (json.has("appFont")) {
            appFontName = json.get("appFont").getAsString();
        }
        if (json.has("strings")) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("strings").entrySet()) {
                strings.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        // All data sources are registered before any control is read, so they are already in the
        // map when the control constructors that receive this config run.
        for (JsonElement dataSource : json.getAsJsonArray("dataSources")) {
            DataSource ds = DataSource.fromJson(dataSource.getAsJsonObject());
            dataSources.put(ds.getId(), ds);
        }
        // The returned top-level control is dropped here; it stays reachable only through the
        // controls map.
        for (JsonElement form : json.getAsJsonArray("controls")) {
            readControl(form.getAsJsonObject());
        }
    }

    /**
     * Reads the base part of the control, then makes the control of its kind from it, registered by
     * its id. A form's pages are read first, so its children are registered before it.
     */
    private Control readControl(JsonObject json) {
        // One mutable SnappiiButton gathers the properties every kind shares; the kind-specific
        // classes take it in their constructors, and "draw" and "notification-item" return it as
        // is.
        SnappiiButton base = new SnappiiButton();
        base.setControlId(json.get("id").getAsString());
        base.setKind(json.get("kind").getAsString());
        if (json.has("frame")) {
            JsonObject frame = json.getAsJsonObject("frame");
            // A present "frame" needs all four numbers; the constructor takes them in the order
            // top, left, width, height.
            base.setFrame(new SnappiiFrame(frame.get("top").getAsDouble(), frame.get("left").getAsDouble(),
                    frame.get("width").getAsDouble(), frame.get("height").getAsDouble()));
        }
        if (json.has("text")) {
            base.setText(json.get("text").getAsString());
        }
        if (json.has("controlType")) {
            // valueOf() needs the exact enum constant name and throws IllegalArgumentException for
            // any other text.
            base.setControlType(ControlType.valueOf(json.get("controlType").getAsString()));
        }
        if (json.has("viewType")) {
            base.setControlViewType(json.get("viewType").getAsInt());
        }
        if (json.has("font")) {
            JsonObject font = json.getAsJsonObject("font");
            // A missing name or style becomes "" rather than staying unset, while a missing size
            // leaves the base's font size untouched.
            base.setCustomFontName(font.has("name") ? font.get("name").getAsString() : "");
            base.setCustomFontStyle(font.has("style") ? font.get("style").getAsString() : "");
            if (font.has("size")) {
                base.setFontSize(font.get("size").getAsDouble());
            }
        }
        if (json.has("theme")) {
            base.setTheme(ButtonTheme.fromJson(json.getAsJsonObject("theme")));
        }
        if (json.has("required")) {
            base.setRequired(json.get("required").getAsBoolean());
        }
        if (json.has("visible")) {
            base.setVisible(json.get("visible").getAsBoolean());
        }
        // Children are built depth first, so every control on every page is fully created and
        // registered before its form; each inner array is one page.
        if (json.has("pages")) {
            List<List<Control>> pages = new ArrayList<>();
            for (JsonElement page : json.getAsJsonArray("pages")) {
                List<Control> pageControls = new ArrayList<>();
                for (JsonElement child : page.getAsJsonArray()) {
                    pageControls.add(readControl(child.getAsJsonObject()));
                }
                pages.add(pageControls);
            }
            base.setPages(pages);
        }
        // Registration happens after createControl(), so the map holds the kind-specific object,
        // not the base.
        Control control = createControl(base, json);
        addControlToControlMap(control);
        return control;
    }

    /**
     * The factory from a control's kind to its class.
     */
    private Control createControl(SnappiiButton base, JsonObject json) {
        String kind = base.getKind();
        switch (kind) {
            // readForm() takes a UniversalFormControl, so LoginControl and PaymentControl, passed
            // to it below, are subclasses and get the same form settings parsing.
            case "form":
                return readForm(new UniversalFormControl(base), json);
            case "login-form":
                return readForm(new LoginControl(base, json), json);
            case "payment":
                return readForm(new PaymentControl(base, json), json);
            case "label":
                Label label = new Label(base);
                if (json.has("textAlignment")) {
                    label.setTextAlignment(json.get("textAlignment").getAsString());
                }
                if (json.has("color")) {
                    label.setColor(Color.parseColor(json.get("color").getAsString()));
                }
                return label;
            case "text-input":
                TextInput textInput = new TextInput(base);
                if (json.has("placeHolder")) {
                    textInput.setPlaceHolder(json.get("placeHolder").getAsString());
                }
                // Called for every text input, whether or not its JSON carries any payment key.
                textInput.setPaymentFieldType(PaymentField.parseFromJson(json));
                return textInput;
            case "login-input":
                return new LoginSignUpInput(base, json);
            case "card-input":
                return new CardInput(base);
            case "calculated-field":
                // These kinds also receive this config, whose data sources are complete by now.
                return new DSCalculatedField(base, json, this);
            case "choice-list":
                return new MultipleChoiceList(base, json, this);
            case "form-report-list":
                return new FormReportList(base, json, this);
            case "shopping-cart":
                ShoppingCart cart = new ShoppingCart(base, json, this);
                if (json.has("showPayButton")) {
                    cart.setShowPayButton(json.get("showPayButton").getAsBoolean());
                }
                if (json.has("paymentFormCtrlId")) {
                    cart.setPaymentFormCtrlId(json.get("paymentFormCtrlId").getAsString());
                }
                return cart;
            case "logout":
                LogoutButton logout = new LogoutButton(base);
                if (json.has("generalMode")) {
                    logout.setGeneralMode(json.get("generalMode").getAsBoolean());
                }
                if (json.has("operationName")) {
                    logout.setOperationName(json.get("operationName").getAsString());
                }
                if (json.has("consumerId")) {
                    logout.setConsumerId(json.get("consumerId").getAsInt());
                }
                return logout;
            case "code-input":
                return new CodeInput(base, json);
            case "location-input":
                return new LocationInput(base, json);
            case "document-input":
                return new DocumentUploadInput(base, json);
            case "image":
                return new Image(base, json);
            case "search":
                return new SearchButton(base, json);
            case "table-selection":
                return new TableSelectionControl(base, json);
            case "draw":
            case "notification-item":
                return base;
            default:
                // An unknown kind escapes parse() as well, so no partly built Config is returned.
                throw new IllegalArgumentException("Unknown control kind: " + kind);
        }
    }

    private UniversalFormControl readForm(UniversalFormControl form, JsonObject json) {
        form.parseFormSettings(json);
        return form;
    }

    /**
     * Null for an id the config did not contain.
     */
    public Control getControlById(String controlId) {
        return controls.get(controlId);
    }

    public void addControlToControlMap(Control control) {
        // Used by readControl() during parsing; an existing entry with the same id is replaced.
        controls.put(control.getControlId(), control);
    }

    /**
     * Null for an unknown id; the int argument is boxed to match the Integer keys.
     */
    public DataSource getDataSourceById(int dataSourceId) {
        return dataSources.get(dataSourceId);
    }

    public List<DataSource> getDataSources() {
        // Returns a new list in insertion order, so changing it does not change the config's
        // sources.
        return new ArrayList<>(dataSources.values());
    }

    public Integer getAppDbId() {
        return appDbId;
    }

    public String getAppId() {
        return appId;
    }

    public PaymentSettings getPaymentSettings() {
        return paymentSettings;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getInitTextSize() {
        return initTextSize;
    }

    /**
     * Device pixels per design unit: the display width over the config's design width.
     */
    public double getScaleX() {
        return scaleX;
    }

    /**
     * The value is stored as given, zero or negative included.
     */
    public void setScaleX(double scaleX) {
        this.scaleX = scaleX;
    }

    public AppTheme getTheme() {
        return theme;
    }

    public String getBackendUrl() {
        return backendUrl;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public String getCardTokenUrl() {
        return cardTokenUrl;
    }

    public String getStartFormId() {
        return startFormId;
    }

    public String getAppFontName() {
        return appFontName;
    }

    /**
     * The text of the config's "strings" for the key, or null.
     */
    public String getLocalString(String key) {
        return strings.get(key);
    }
}
