/*
 * Lets the user pick one of six price options and stores the choice in the activity-scoped
 * ReportFilterViewModel as a string of the form 1-N. The radio listener keeps selectedOption in
 * step with the checked button. On open, a stored group-1 value re-checks its button, which also
 * runs that listener. The apply button writes the value and closes the parent bottom sheet dialog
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

public class PriceBottomSheet extends Fragment {
	/**
	 * Used as it stands when apply is pressed before any button is checked, which gives 1-1.
	 */
	String selectedOption="1";

	@Nullable
	@Override
	public View onCreateView(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.bottomsheet_harga, container, false);
		// Scoped to the activity, so QuotaBottomSheet and other fragments of the same activity get
		// this same instance and share one filter value.
		ReportFilterViewModel viewModel = new ViewModelProvider(requireActivity()).get(ReportFilterViewModel.class);

		RadioGroup radioGroup = v.findViewById(R.id.radioGroup);
		// Registered before the restore below, so radioGroup.check also updates selectedOption;
		// ids other than rb1 to rb6 leave it unchanged.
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
		// Expects group-option with a numeric option. For example, 1-3 splits into 1 and 3, gives
		// rbNumber 2 and checks rb3, while a group-2 value such as 2-3 is ignored here.
		final String filterValueHarga = viewModel.getSelectedFilter().getValue();
		if(filterValueHarga!=null) {
			String[] tokens = filterValueHarga.split("-");
			if("1".equals(tokens[0])) {
				int rbNumber = Integer.parseInt(tokens[1]) - 1;
				// Keeps the index inside rbs, so an option below 1 or above 6 checks nothing.
				if (rbNumber>=0 && rbNumber < 6)
					radioGroup.check(rbs[rbNumber]);
			}
		}

		Button btnApply = v.findViewById(R.id.btnTerapkan);
		btnApply.setOnClickListener(_v -> {
			// Always writes group "1", replacing any quota choice. dismiss is called only when the
			// parent is a BottomSheetDialogFragment.
			viewModel.setSelectedFilter("1-"+selectedOption);
			Fragment parentFragment = getParentFragment();
			if (parentFragment instanceof BottomSheetDialogFragment) {
				((BottomSheetDialogFragment) parentFragment).dismiss();
			}
		});

		return v;
	}
}
