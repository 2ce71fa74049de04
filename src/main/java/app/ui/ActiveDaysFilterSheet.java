/*
 * Lets the user pick one of six options in a radio group and publishes the choice to a ViewModel
 * shared with the host activity, as "3-" followed by the option number. On creation it reads the
 * shared filter back and, when that value carries the "3" prefix, checks the matching button.
 * Tapping the apply button writes the value and closes the parent when the parent is a bottom
 * sheet dialog fragment.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ActiveDaysFilterSheet extends Fragment {

    /**
     * Number of the chosen option, "1" to "6". It starts at "1", so applying without touching the
     * group sends "3-1".
     */
    String selectedOption = "1";

    public ActiveDaysFilterSheet() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.otoreport.appsaveplus.R.layout.bottomsheet_masaaktif, container,
                false);
        // The ViewModel is scoped to the activity, so the value written on apply is seen by other
        // fragments of that activity that ask for the same ViewModel class.
        ReportFilterViewModel viewModel = new ViewModelProvider(requireActivity())
                .get(ReportFilterViewModel.class);
        RadioGroup radioGroup = view.findViewById(com.otoreport.appsaveplus.R.id.radioGroup);
        // The listener is registered before the restoring check further down, so radioGroup.check
        // also updates selectedOption through it. A checked id outside the six leaves
        // selectedOption as it was.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == com.otoreport.appsaveplus.R.id.rb1) {
                selectedOption = "1";
            } else if (checkedId == com.otoreport.appsaveplus.R.id.rb2) {
                selectedOption = "2";
            } else if (checkedId == com.otoreport.appsaveplus.R.id.rb3) {
                selectedOption = "3";
            } else if (checkedId == com.otoreport.appsaveplus.R.id.rb4) {
                selectedOption = "4";
            } else if (checkedId == com.otoreport.appsaveplus.R.id.rb5) {
                selectedOption = "5";
            } else if (checkedId == com.otoreport.appsaveplus.R.id.rb6) {
                selectedOption = "6";
            }
        });
        // Set nilai awal sesuai state sebelumnya di ViewModel
        int[] ids = {
                com.otoreport.appsaveplus.R.id.rb1, com.otoreport.appsaveplus.R.id.rb2, com.otoreport.appsaveplus.R.id.rb3,
                com.otoreport.appsaveplus.R.id.rb4, com.otoreport.appsaveplus.R.id.rb5, com.otoreport.appsaveplus.R.id.rb6
        };
        String current = viewModel.getSelectedFilter().getValue();
        if (current != null) {
            // For example, "3-4" splits into "3" and "4", giving index 3, so rb4 is checked. A
            // value with any other prefix leaves the group in its layout default.
            String[] parts = current.split("-");
            if ("3".equals(parts[0])) {
                int index = Integer.parseInt(parts[1]) - 1;
                // The range check keeps a number outside 1 to 6 from indexing past the six ids.
                if (index >= 0 && index < ids.length) radioGroup.check(ids[index]);
            }
        }
        Button btnTerapkan = view.findViewById(com.otoreport.appsaveplus.R.id.btnTerapkan);
        btnTerapkan.setOnClickListener(v -> {
            // Kirim ke ViewModel dengan prefix "3-"
            String filterValue = "3-" + selectedOption;
            viewModel.setSelectedFilter(filterValue);

            // Only a BottomSheetDialogFragment parent is dismissed. Under any other host the value
            // is still set, but the sheet stays open.
            Fragment parent = getParentFragment();
            if (parent instanceof BottomSheetDialogFragment) {
                ((BottomSheetDialogFragment) parent).dismiss();
            }
        });

        return view;
    }


}
