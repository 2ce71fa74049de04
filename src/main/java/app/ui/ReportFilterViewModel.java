/*
 * Holds the filter chosen on the product filter pages as LiveData, so the products page can
 * observe it.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The filter chosen on the product filter pages, shared with the page that lists the products.
 */
public class ReportFilterViewModel extends ViewModel {

    /**
     * Starts as an empty string, so observers get "" before any filter is chosen.
     */
    private final MutableLiveData<String> selectedFilter = new MutableLiveData<>("");

    public MutableLiveData<String> getSelectedFilter() {
        return selectedFilter;
    }

    public void setSelectedFilter(String filter) {
        // setValue must run on the main thread.
        selectedFilter.setValue(filter);
    }
}
