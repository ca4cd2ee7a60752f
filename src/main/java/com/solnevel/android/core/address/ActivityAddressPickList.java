/*
 * Shows the user's saved addresses fetched from the server, lets the user pick one to return to
 * the caller, and sends adding or editing to ActivityEditAddress. onCreate sets up the list and
 * starts the load. handleAddresses or handleLoadError then switch the state view, and every add,
 * edit or delete result triggers a fresh load. currentAddressId is the selection shared between
 * the launch extra, the edit results and the adapter. addressChanged decides whether leaving with
 * Back still reports an address to the caller.
 */
package com.solnevel.android.core.address;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.R;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;

import java.util.List;

import app.currency.DialogHelper;
import app.net.RetrofitProvider;
import databinding.AddressPickListBinding;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import divider.DividerBuilder;

public class ActivityAddressPickList extends BaseActivity {
    private AddressPickListBinding binding;
    private AddressAdapter adapter;

    /**
     * Id of the address to show as selected; 0 means none. It comes from the launch extra, is
     * replaced by a newly created address and is cleared when the selected address is deleted.
     */
    private int currentAddressId;
    /**
     * Set after any add, edit or delete result, so onBackPressed reports the current address even
     * when the user never tapped one.
     */
    private boolean addressChanged;

    private void loadAddresses() {
        PointApi userCenterService = RetrofitProvider.getService(PointApi.class);
        // The request runs on the io scheduler and the result comes back on the main thread, where
        // the handlers touch views. disposeOnDestroy ties the subscription to this activity's
        // lifetime.
        disposeOnDestroy(userCenterService.getAddresses()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAddresses, this::handleLoadError));
    }

    private void showLoadedState() {
        binding.contentContainer.setBackgroundResource(R.color.c);
        binding.stateView.showContent();
    }

    private void showEmptyState() {
        binding.contentContainer.setBackgroundResource(R.color.f);
        binding.stateView.showEmpty();
    }

    private void showErrorState() {
        binding.contentContainer.setBackgroundResource(R.color.f);
        binding.stateView.showError();
    }

    private void showLoadingState() {
        binding.contentContainer.setBackgroundResource(R.color.f);
        binding.stateView.showLoading();
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    public static void start(Activity activity, int requestCode) {
        startWithCurrentAddress(activity, 0, requestCode);
    }

    /**
     * An addressId of 0 or less adds no extra, so onCreate reads the default 0 and nothing is
     * preselected; start relies on this by passing 0.
     */
    public static void startWithCurrentAddress(Activity activity, int addressId, int requestCode) {
        Intent intent = new Intent(activity, ActivityAddressPickList.class);
        if (addressId > 0) {
            intent.putExtra("INTENT_EXTRA_CURRENT_ADDRESS_ID", addressId);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private void handleAddresses(List<Address> apiAddressMeta) throws Exception {
        if (apiAddressMeta.size() > 0) {
            showLoadedState();
            // The selected id must reach the adapter before the items are submitted, because rows
            // read it when they bind.
            adapter.setSelectedId(currentAddressId);
            adapter.submitItems(apiAddressMeta, true);
        } else {
            showEmptyState();
        }
    }

    private void handleLoadError(Throwable throwable) throws Exception {
        showErrorState();
    }

    /**
     * Runs as the state view's retry action; showing the loading state first replaces the error
     * view while the request runs.
     */
    private void retryLoad() {
        showLoadingState();
        loadAddresses();
    }

    private void onAddClick(View view) {
        ActivityEditAddress.startForNew(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from onAddClick and 2 from the edit paths set up in onCreate; other
        // codes are left to the base class.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                showLoadingState();
                Address address = (Address) data.getSerializableExtra("INTENT_EXTRA_ADDRESS");
                // A newly created address becomes the selection, so its row is checked after the
                // reload.
                currentAddressId = address.getId();
                loadAddresses();
                addressChanged = true;
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                showLoadingState();
                int action = data.getIntExtra("INTENT_EXTRA_ACTION", 0);
                // Action 3 is a deletion. If the deleted address was the selected one, the
                // selection drops to 0 so no row stays checked and Back returns no address.
                if (action == 3) {
                    Address address = (Address) data.getSerializableExtra("INTENT_EXTRA_ADDRESS");
                    if (currentAddressId == address.getId()) {
                        currentAddressId = 0;
                    }
                }
                loadAddresses();
                addressChanged = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (addressChanged) {
            Intent intent = new Intent();
            // The address is looked up among the loaded items, so it is null when currentAddressId
            // is 0 or no loaded item has that id.
            intent.putExtra("INTENT_EXTRA_ADDRESS", adapter.findAddressById(currentAddressId));
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddressPickListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolbar();
        // retryLoad is what runs when the user taps retry in the error state.
        binding.stateView.setRetryAction(0, R.string.O, this::retryLoad);

        new DividerBuilder(this)
                .vertical()
                .height(getResources().getDimensionPixelSize(R.dimen.f))
                .withoutPadding()
                .attachTo(binding.recyclerView);

        adapter = new AddressAdapter();
        adapter.setOnAddressClickListener(new AddressAdapter.OnAddressClickListener() {
            @Override
            public void onAddressSelected(Address address) {
                // Only a complete address is returned at once. An incomplete one asks the user to
                // confirm, then opens the editor with request code 2, whose result reloads the
                // list.
                if (AddressHelper.INSTANCE.isAddressComplete(address)) {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_EXTRA_ADDRESS", address);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    DialogHelper.showConfirmDialog(ActivityAddressPickList.this, true, null,
                            getString(R.string.K),
                            getString(R.string.N), getString(R.string.k0),
                            (dialog, which) -> onEditConfirmed(address, dialog, which), null);
                }
            }

            private void onEditConfirmed(Address address, DialogInterface dialog, int which) {
                ActivityEditAddress.startForEdit(ActivityAddressPickList.this, address, 2);
            }

            @Override
            public void onAddressEdit(Address address) {
                ActivityEditAddress.startForEdit(ActivityAddressPickList.this, address, 2);
            }
        });
        binding.recyclerView.setAdapter(adapter);

        binding.addButton.setOnClickListener(this::onAddClick);

        // Read before the first load so handleAddresses can mark the preselected row.
        currentAddressId = getIntent().getIntExtra("INTENT_EXTRA_CURRENT_ADDRESS_ID", 0);
        loadAddresses();
    }
}
