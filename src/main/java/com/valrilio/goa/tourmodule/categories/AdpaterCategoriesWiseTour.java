/*
 * Shows a vertical list of subcategories and lets the user search it. Each row is a
 * RowCategoriesView holding a horizontal list of that subcategory's combos or, failing that, its
 * tours. The "see all" link stores the chosen subcategory and its type in the TourModel singleton,
 * then opens TourCategoryActivity. Two lists are kept: lstSubCategories is the unfiltered source
 * given to the constructor, and listSubcategory is what is displayed. FilterList builds a reduced
 * list from the source on the Filter's worker thread, and publishResults swaps it into
 * listSubcategory on the UI thread before refreshing.
 */
package com.valrilio.goa.tourmodule.categories;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.tourmodule.TourCategoryActivity;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.categories.views.RowCategoriesView;
import com.valrilio.goa.tourmodule.setters.LstSubCategory;
import com.valrilio.goa.tourmodule.setters.tour.TourList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdpaterCategoriesWiseTour extends RecyclerView.Adapter implements Filterable {
    /**
     * The list currently displayed. It starts as the constructor's list and is replaced by each
     * filter result.
     */
    private ArrayList<LstSubCategory> listSubcategory;

    /**
     * Overwritten on every bind with the adapter position of the holder just bound.
     */
    int index = 0;

    private android.content.Context context;

    public AdpaterCategoriesWiseTour(Context context, ArrayList<LstSubCategory> listSubcategory) {
        this.listSubcategory = listSubcategory;
        this.context = context;
        // The same reference is kept as the filter source, so searches always run over the full
        // list passed in here, even after listSubcategory has been replaced.
        lstSubCategories = listSubcategory;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same view class.
        return new ChipsViewHolder(new RowCategoriesView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        index = holder.getAdapterPosition();
        TextView txtCategorySeeAll = (TextView) holder.itemView.findViewById(R.id.txtCategorySeeAll);
        ((TextView) holder.itemView.findViewById(R.id.txtCategoryName)).setText(listSubcategory.get(position).getTourTypeName());
        // Combos take priority: a non-null, non-empty combo list makes the row show combos, and
        // anything else makes it show tours.
        if (listSubcategory.get(holder.getAdapterPosition()).getListOfCombos() != null && listSubcategory.get(holder.getAdapterPosition()).getListOfCombos().size() > 0) {
            // "See all" appears only when there is more than one item. For example, 1 combo hides
            // it and 3 combos show it.
            if (listSubcategory.get(holder.getAdapterPosition()).getListOfCombos().size() > 1) {
                txtCategorySeeAll.setVisibility(View.VISIBLE);
            } else {
                txtCategorySeeAll.setVisibility(View.GONE);
            }
            ((RowCategoriesView) holder.itemView).setAdapterCombo(new AdapterHorizontalTourCombo(context, listSubcategory.get(holder.getAdapterPosition()).getListOfCombos()));
        } else {

            // Tour branch, with the same more-than-one rule for the link.
            if (listSubcategory.get(holder.getAdapterPosition()).getListOfTours().size() > 1) {
                txtCategorySeeAll.setVisibility(View.VISIBLE);
            } else {
                txtCategorySeeAll.setVisibility(View.GONE);
            }
            ((RowCategoriesView) holder.itemView).setAdapter(new AdapterHorizontaTours(context, listSubcategory.get(holder.getAdapterPosition()).getListOfTours()));
        }

        // The listener is set again on every bind. It reads holder.getAdapterPosition() at click
        // time rather than the bound position, so it acts on the row's current place in the list.
        holder.itemView.findViewById(R.id.txtCategorySeeAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same combo-first test as the binding uses, so the category screen
                // opens in the mode the row was showing.
                if (listSubcategory.get(holder.getAdapterPosition()).getListOfCombos() != null && listSubcategory.get(holder.getAdapterPosition()).getListOfCombos().size() != 0) {
                    TourModel.getInstance().setSelectedTourType(TourModel.COMBO);
                } else {
                    TourModel.getInstance().setSelectedTourType(TourModel.TOUR);
                }
                // The selection travels through the TourModel singleton rather than the Intent, so
                // both setters must run before startActivity.
                TourModel.getInstance().setCurrentCategory(listSubcategory.get(holder.getAdapterPosition()));
                Intent intent = new Intent(context, TourCategoryActivity.class);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return listSubcategory.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first request and the same instance is reused afterwards.
        if (filterList == null) {
            filterList = new FilterList();
        }
        return filterList;

    }

    /**
     * The holder keeps no view references of its own; onBindViewHolder looks child views up
     * through itemView each time.
     */
    private class ChipsViewHolder extends RecyclerView.ViewHolder {

        public ChipsViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The empty list is only a placeholder; the constructor replaces it with the source list.
     */
    private List<LstSubCategory> lstSubCategories = Collections.emptyList();
    private FilterList filterList;

    private class FilterList extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            final FilterResults filterResults = new FilterResults();
            if (charSequence != null && charSequence.length() > 0) {
                List<LstSubCategory> filteredTourList = new ArrayList<>();
                for (int i = 0; i < lstSubCategories.size(); i++) {

                    // The combo entry gets an empty tour list, so binding takes the combo branch
                    // for it.
                    if (lstSubCategories.get(i).getListOfCombos() != null && lstSubCategories.get(i).getListOfCombos().size() > 0) {
                        LstSubCategory lstSubCategory = new LstSubCategory();

                        ArrayList<TourList> listOfTours = new ArrayList<>();
                        ArrayList<TourList> listOfCombos = new ArrayList<>();
                        boolean isFound = false;
                        for (int j = 0; j < lstSubCategories.get(i).getListOfCombos().size(); j++) {
                            if (lstSubCategories.get(i).getListOfCombos().get(j).getTourName().toLowerCase().trim().contains(charSequence.toString().toLowerCase().trim())) {
                                isFound = true;
                                listOfCombos.add(lstSubCategories.get(i).getListOfCombos().get(j));
                                // This fixed title is set on every match, so the value is the same
                                // however many combos match.
                                lstSubCategory.setTourTypeName("Super Saver Deals");
                            }
                        }

                        if (isFound) {
                            lstSubCategory.setListOfCombos(listOfCombos);
                            lstSubCategory.setListOfTours(listOfTours);
                            filteredTourList.add(lstSubCategory);
                        }
                    }
                    // The tour entry gets an empty, non-null combo list, which fails the size
                    // check in binding and routes it to the tour branch.
                    if (lstSubCategories.get(i).getListOfTours() != null && lstSubCategories.get(i).getListOfTours().size() > 0) {
                        LstSubCategory lstSubCategory = new LstSubCategory();
                        ArrayList<TourList> listOfTours = new ArrayList<>();
                        ArrayList<TourList> listOfCombos = new ArrayList<>();
                        boolean isFound = false;
                        for (int j = 0; j < lstSubCategories.get(i).getListOfTours().size(); j++) {
                            if (lstSubCategories.get(i).getListOfTours().get(j).getTourName().toLowerCase().trim().contains(charSequence.toString().toLowerCase().trim())) {
                                isFound = true;
                                listOfTours.add(lstSubCategories.get(i).getListOfTours().get(j));
                                // The title comes from the first tour of the source subcategory,
                                // not from the tour that matched.
                                lstSubCategory.setTourTypeName(lstSubCategories.get(i).getListOfTours().get(0).getCityTourTypeName());
                            }
                        }

                        // Subcategories with no matching names are left out of the result
                        // entirely.
                        if (isFound) {
                            lstSubCategory.setListOfTours(listOfTours);
                            lstSubCategory.setListOfCombos(listOfCombos);
                            filteredTourList.add(lstSubCategory);
                        }
                    }

                }
                filterResults.count = filteredTourList.size();
                filterResults.values = filteredTourList;
            } else {
                filterResults.count = lstSubCategories.size();
                filterResults.values = lstSubCategories;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Both branches produce ArrayList instances, which this cast relies on.
            listSubcategory = (ArrayList<LstSubCategory>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
