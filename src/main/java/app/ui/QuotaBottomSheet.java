/*
 * Lets the user pick one of six quota options and stores the choice in the activity-scoped
 * ReportFilterViewModel as a string of the form 2-N. The radio listener tracks the checked button
 * in selectedOption. When the sheet opens, a stored group-2 value re-checks its button through
 * that same listener. Pressing apply writes the value and dismisses the parent bottom sheet dialog
 * when there is one.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.otoreport.appsaveplus.R;

public class QuotaBottomSheet extends Fragment {
	/**
	 * Sent as it stands when apply is pressed before any button is checked, which gives 2-1.
	 */
	String selectedOption="1";

	@Nullable
	@Override
	public View onCreateView(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.bottomsheet_kuota, container, false);
		// Shares the one activity-scoped instance with PriceBottomSheet, so both sheets read and
		// write a single filter value.
		ReportFilterViewModel viewModel = new ViewModelProvider(requireActivity()).get(ReportFilterViewModel.class);

		RadioGroup radioGroup = v.findViewById(R.id.radioGroup);
		// Set up before the restore below, so the programmatic check also updates selectedOption;
		// unknown ids leave it unchanged.
		radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
			if (checkedId == R.id.rb1)
				selectedOption = "1";
			else if (checkedId == R.id.rb2)
				selectedOption = "2";
			else if (checkedId == R.id.rb3)
				selectedOption = "3";
			else if (checkedId == R.id.rb4)
				selectedOption = "4";
			else if (checkedId == R.id.rb5)
				selectedOption = "5";
			else if (checkedId == R.id.rb6)
				selectedOption = "6";
		});

		final int[] rbs = {R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5, R.id.rb6};
		final String filterValueKuota = viewModel.getSelectedFilter().getValue();
		if(filterValueKuota!=null) {
			// Expects group-option with a numeric option. For example, 2-5 gives rbNumber 4 and
			// checks rb5, while a price value such as 1-5 leaves every button unchecked.
			String[] tokens = filterValueKuota.split("-");
			if("2".equals(tokens[0])) {
				int rbNumber = Integer.parseInt(tokens[1]) - 1;
				// Keeps the index inside rbs, so an option outside 1 to 6 checks nothing.
				if (rbNumber>=0 && rbNumber < 6)
					radioGroup.check(rbs[rbNumber]);
			}
		}

		Button btnApply = v.findViewById(R.id.btnTerapkan);
		btnApply.setOnClickListener(_v -> {
			// Always writes group "2", replacing any price choice. dismiss runs only when the parent is
			// a BottomSheetDialogFragment.
			viewModel.setSelectedFilter("2-"+selectedOption);
			Fragment parentFragment = getParentFragment();
			if (parentFragment instanceof BottomSheetDialogFragment) {
				((BottomSheetDialogFragment) parentFragment).dismiss();
			}
		});

		return v;
	}
}
