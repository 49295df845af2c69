/*
 * A search panel that takes a query from its text field, asks the requestor for results and lists
 * them, and opens a new form when a result is tapped. setValue fills the field, either from the
 * control's forced match or from the value's own text, and if the field is not blank it starts the
 * search at once through onClick. onClick copies the text back into the shared value and picks a
 * business lookup or a site-limited query based on the control's search type. The async handler
 * then calls renderView, which shows a count toast and swaps in a new list adapter. Each handler
 * looks up the SearchButton config by controlId, so setControlId must run before setValue or any
 * click, and setValue must run before onClick, which writes into value.
 */
package com.solrafen.snappii.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.common.BaseAsyncHandler;
import com.solrafen.snappii.config.controls.Business;
import com.solrafen.snappii.config.controls.SearchButton;
import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.ui.adapters.NearbyListArrayAdapter;
import com.solrafen.snappii.ui.view.styled.SystemButton;
import com.solrafen.snappii.utils.StylingUtils;
import com.solrafen.snappii.utils.ViewUtils;
import com.solrafen.snappii.values.SBusinessValue;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SValue;
import com.solrafen.snappii.values.SWebViewValue;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, SView<SValue> {
    private static final String TAG = SearchView.class.getName();

    private String controlId;
    private NewSnappiiRequestor requestor;
    private SValue value;
    private SnappiiFrame frame;

    private ListView listView;
    private SystemButton btnSearch;
    private EditText txtSearch;

    public SearchView(Context context) {
        super(context);
        ((Activity) getContext()).getLayoutInflater().inflate(R.layout.search_tab_layout, this, true);
        listView = (ListView) findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);
        btnSearch = (SystemButton) findViewById(R.id.btn_search);
        txtSearch = (EditText) findViewById(R.id.txt_search);
        txtSearch.setTypeface(StylingUtils.getAppTypeFace());
        txtSearch.setBackgroundResource(R.drawable.input_background);
        btnSearch.setOnClickListener(this);
        localize(this);
    }

    /**
     * Creates {@link SearchView} for given {@link com.solrafen.snappii.config.controls.SearchButton}
     * @param searchButton - given {@link com.solrafen.snappii.config.controls.SearchButton}
     */
    public static SView createView(Context context, SearchButton searchButton, NewSnappiiRequestor requestor) {
        SearchView view = new SearchView(context);
        view.setRequestor(requestor);
        view.setControlId(searchButton.getControlId());
        view.setFrame(searchButton.getFrame());
        // The whole panel, text field and button together, is hidden only when all three settings
        // match exactly (case-sensitive): online switch "No", search bar "No" and type "business".
        // The first two getters are called directly and so must return non-null.
        if (searchButton.getShowOnlineSwitch().equals("No") && searchButton.getShowSearchBar().equals("No")
                && searchButton.getSearchType().equals("business")) {
            RelativeLayout panelLayout = (RelativeLayout) view.findViewById(R.id.search_tab_panel_layout);
            panelLayout.setVisibility(View.GONE);
        }
        return view;
    }

    private void localize(View view) {
        ViewUtils.localizeView(view, R.id.btn_search, "searchButton");
    }

    @Override
    public SnappiiFrame getFrame() {
        return frame;
    }

    @Override
    public void setFrame(SnappiiFrame frame) {
        this.frame = frame;
    }

    @Override
    public boolean isVisible() {
        return ViewUtils.isVisible(this);
    }

    @Override
    public SValue getValue() {
        return value;
    }

    @Override
    public void setValue(SValue value) {
        this.value = value;
        // The config is looked up by controlId, so setControlId must have been called first.
        SearchButton searchButton = (SearchButton) SnappiiApplication.getConfig().getControlById(controlId);
        // A non-empty forced match replaces whatever text the value carries.
        if (StringUtils.isNotEmpty(searchButton.getForceResultMatch())) {
            txtSearch.setText(searchButton.getForceResultMatch());
        } else {
            txtSearch.setText(value.getTextValue());
        }
        // A non-blank field triggers the search at once; onClick ignores its view argument, so
        // passing this is enough.
        if (StringUtils.isNotBlank(txtSearch.getText())) {
            onClick(this);
        }
    }

    public NewSnappiiRequestor getRequestor() {
        return requestor;
    }

    public void setRequestor(NewSnappiiRequestor requestor) {
        this.requestor = requestor;
    }

    @Override
    public String getControlId() {
        return controlId;
    }

    @Override
    public void setControlId(String id) {
        this.controlId = id;
    }

    @Override
    public void setSViewListener(SViewListener viewListener) {

    }

    @Override
    public void setVisible(boolean visible) {
        ViewUtils.setVisible(this, visible);
    }

    /**
     * Handles item click event of {@link com.solrafen.snappii.ui.adapters.NearbyListArrayAdapter}
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pushed form is keyed by the current value's control id, so setValue must have run
        // before any item is tapped.
        SFormValue formValue = new SFormValue(getValue().getControlId());

        SearchButton searchButton = (SearchButton) SnappiiApplication.getConfig().getControlById(this.getControlId());
        Business business = (Business) listView.getAdapter().getItem(position);
        // A "business" search pushes the tapped Business under "nearby-item"; any other type
        // pushes only its URL as a web item.
        if("business".equals(searchButton.getSearchType())) {
            SBusinessValue value = new SBusinessValue();
            value.setControlId("nearby-item");
            value.setBusiness(business);

            formValue.addControlValue(value);
        } else {
            SWebViewValue value = new SWebViewValue();
            value.setControlId("web-item");
            value.setUrl(business.getUrl());

            formValue.addControlValue(value);
        }
        SnappiiApplication.getFormManager().pushForm(formValue);
    }

    /**
     * Handles click event of search button
     */
    @Override
    public void onClick(View v) {
        SearchButton searchButton = (SearchButton) SnappiiApplication.getConfig().getControlById(this.getControlId());
        // The typed text is stored in the shared value before the request, so the query and later
        // getValue calls reflect what the user entered.
        value.setTextValue(txtSearch.getText().toString());

        BaseAsyncHandler<List<Business>> handler = new BaseAsyncHandler<List<Business>>() {
            @Override
            public void onSuccess(List<Business> result) {
                renderView(result);
            }
        };
        // Business searches run even with an empty query; other types run only when the text is
        // non-blank.
        if("business".equals(searchButton.getSearchType())) {
            requestor.getBusinessesListFromGoogle(value.getTextValue(), handler);
        } else if(StringUtils.isNotBlank(value.getTextValue())) {
            // For example, the text "clinic" becomes "clinic site:" followed by the configured
            // website URL, which limits the web search to that site.
            String query = value.getTextValue() + " site:" + searchButton.getWebsiteUrl();
            requestor.getSiteFromGoogle(query, handler);
        }
    }

    private void renderView(List<Business> result) {
        SearchButton searchButton = (SearchButton) SnappiiApplication.getConfig().getControlById(this.getControlId());

        // For example, 3 results give "3 business loaded" for a business search and "3 items
        // loaded" for any other type.
        StringBuilder message = new StringBuilder();
        message.append(result.size());
        message.append("business".equals(searchButton.getSearchType())?" business ":" items ");
        message.append("loaded");

        Toast.makeText(getContext(), message.toString(), Toast.LENGTH_LONG).show();

        // Each result set replaces the adapter wholesale, so earlier results are dropped.
        NearbyListArrayAdapter adapter = new NearbyListArrayAdapter(getContext(), result);
        listView.setAdapter(adapter);
    }
}
