/*
 * Shows autocomplete results followed by popular addresses in one RecyclerView list. Each setter
 * replaces one source list and rebuilds the merged list, and the adapter refreshes only when the
 * merged contents actually change. Item ids come from each item's hash, and each id plays a
 * fall-down animation only on its first bind. The animation record is pruned when items leave the
 * list. Tapping an autocomplete row raises a progress event and asks the AddressController for a
 * place lookup, while tapping a popular row raises an address-confirmed event.
 */
package com.ralvirex.bookingpoint.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvirex.bookingpoint.ApplicationInstance;
import com.ralvirex.bookingpoint.R;
import com.ralvirex.bookingpoint.controllers.AddressController;
import com.ralvirex.bookingpoint.databinding.AddressSearchListItemBinding;
import com.ralvirex.bookingpoint.events.EVENT_ADDRESS_CONFIRMED;
import com.ralvirex.bookingpoint.events.EVENT_PROGRESS_VIEW;
import com.ralvirex.bookingpoint.utils.RalvirexIcons;
import com.ralvirex.bookingpoint.webresult.AutocompleteAddress;
import com.ralvirex.bookingpoint.webresult.PopularAddress;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class AddressSearchAdapter extends RecyclerView.Adapter<AddressSearchAdapter.AddressViewHolder> {
    /**
     * Holds autocomplete entries followed by popular ones; it is replaced rather than mutated
     * whenever the sources change.
     */
    private List<Object> mergedList = new ArrayList<>();
    private List<AutocompleteAddress> autocompleteAddressLists = new ArrayList<>();
    private List<PopularAddress> popularAddressLists = new ArrayList<>();
    private final AddressController addressController;

    /**
     * Item ids that have already played the fall-down animation, so each id animates only once
     * while it stays in the list.
     */
    private final Set<Long> animatedSet = new HashSet<>();


    public AddressSearchAdapter(AddressController addressController) {
        this.addressController = addressController;
        // Stable ids come from item hashes, so RecyclerView can match views to items across
        // notifyDataSetChanged.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return getItemId(mergedList.get(position));
    }

    private int getItemId(Object object) {
        // Objects.hash with one argument gives 31 plus the item's hashCode, e.g. an item hashing
        // to 5 gets id 36, so equal items share an id.
        return Objects.hash(object);
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        AddressSearchListItemBinding searchListItemBinding = AddressSearchListItemBinding.inflate(inflater);
        return new AddressViewHolder(searchListItemBinding, addressController);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        final Object object = mergedList.get(position);
        holder.bindAddress(object);

        animate(holder, position);
    }

    private void animate(AddressViewHolder holder, int position) {
        final long id = getItemId(position);
        // Only the first bind of an id plays the animation; rebinding the same item while
        // scrolling does not.
        if (!animatedSet.contains(id)) {
            animatedSet.add(id);
            Context context = ApplicationInstance.getContext();
            Animation anim = AnimationUtils.loadAnimation(context,
                    R.anim.item_animation_fall_down);
            holder.itemView.startAnimation(anim);
        }
    }

    public void clearSearchResults(){
        // Clears in place, which also empties the lists last passed to the setters, because the
        // adapter holds those lists by reference.
        autocompleteAddressLists.clear();
        popularAddressLists.clear();
        addressManagerUpdated();
    }

    @Override
    public int getItemCount() {
        return mergedList.size();
    }

    public void addressManagerUpdated() {
        List<Object> temp = new ArrayList<>();
        temp.clear();
        // Order matters: autocomplete entries come first, then popular ones.
        temp.addAll(autocompleteAddressLists);
        temp.addAll(popularAddressLists);

        // Uses element-wise equals, so an unchanged result skips the refresh and keeps the current
        // animation state.
        final boolean listIsSame = mergedList.equals(temp);

        if(!listIsSame) {
            mergedList = temp;
            // Runs after mergedList is replaced so pruning checks the new contents; an item that
            // drops out and later returns animates again.
            cleanAnimatedList();
            notifyDataSetChanged();
        }
    }

    private void cleanAnimatedList() {
        //remove items that no longer exist.
        final Set<Long> toRemove = new HashSet<>(); //Long = ItemId
        for(Long id : animatedSet) {
            boolean found = false;
            for(Object object : mergedList) {
                final int itemId = getItemId(object);
                // The int id is widened and compared numerically with the unboxed Long.
                if(itemId == id) {
                    found = true;
                    break;
                }
            }
            if(!found) {
                toRemove.add(id);
            }
        }
        animatedSet.removeAll(toRemove);
    }

    public void setAutocompleteAddressList(List<AutocompleteAddress> autocompleteAddressLists) {
        // Keeps the caller's list without copying it, then rebuilds the merged list.
        this.autocompleteAddressLists = autocompleteAddressLists;
        addressManagerUpdated();
    }

    public void setPopularAddressList(List<PopularAddress> popularAddressLists) {
        this.popularAddressLists = popularAddressLists;
        addressManagerUpdated();
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {

        protected String airportIcon;
        protected String recentIcon;
        protected String searchIcon;
        protected AddressSearchListItemBinding binding;
        private final AddressController addressController;

        AddressViewHolder(AddressSearchListItemBinding binding, AddressController addressController) {
            super(binding.getRoot());
            this.addressController = addressController;
            this.binding = binding;
            // Formatted names of RalvirexIcons glyphs, which the icon font renders as text.
            airportIcon = RalvirexIcons.Icon.aci_plane.getFormattedName();
            recentIcon = RalvirexIcons.Icon.aci_recents.getFormattedName();
            searchIcon = RalvirexIcons.Icon.aci_poi.getFormattedName();
        }

        void bindAddress(Object object) {

            // Visibility is reset on every bind because holders are recycled between rows.
            this.binding.iconCard.setVisibility(View.VISIBLE);
            this.binding.addressTextView.setVisibility(View.VISIBLE);

            // Every row shows the search icon, whatever the item type.
            this.binding.icon.setText(searchIcon);

            if(object instanceof AutocompleteAddress) {
                AutocompleteAddress autocompleteAddress = (AutocompleteAddress) object;

                this.binding.addressTextView.setText(autocompleteAddress.getAddressFirstLine());
                this.binding.subAddressTextView.setText(autocompleteAddress.getAddressSecondLine());
            }

            if(object instanceof PopularAddress) {
                PopularAddress popularAddress = (PopularAddress) object;

                this.binding.addressTextView.setText(popularAddress.getAddressFirstLine());
                this.binding.subAddressTextView.setText(popularAddress.getAddressSecondLine());
            }

            // Hidden when the second line is empty, e.g. an address with no second line collapses
            // to a single text row.
            this.binding.subAddressTextView.setVisibility(this.binding.subAddressTextView.length() > 0 ? View.VISIBLE : View.GONE);

            // The listener captures this row's object, and a rebind replaces it with the new
            // item's handler.
            this.binding.rootView.setOnClickListener(view -> {
                if(object instanceof AutocompleteAddress) {
                    // A progress event is raised first, then the controller looks up the place for
                    // this suggestion.
                    new EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW);

                    addressController.googlePlacesLookup((AutocompleteAddress) object);
                }

                if(object instanceof PopularAddress) {
                    // Popular addresses need no lookup and are confirmed directly.
                    new EVENT_ADDRESS_CONFIRMED((PopularAddress) object);
                }
            });
        }
    }
}
