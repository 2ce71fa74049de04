/*
 * Reformats the QRIS amount field as the user types and recomputes the fee and total shown by
 * KonfirmasiQrisActivity. On each edit it strips non-digits and compares the amount with the
 * activity's minimum. At or above the minimum it uses feeType, feeNominal and feePercent; below
 * it, the fields ending in 2. It then writes the fee and total views and puts the dotted text back
 * into the field. The activity's isFormatting flag is shared with this watcher, and parse failures
 * are reported in an error dialog.
 */
package com.quasarix.otoreport;

import android.text.Editable;
import android.text.TextWatcher;

import com.quasarix.otoreport.library.DialogHelper;
import com.otoreport.appsaveplus.R;

import java.math.BigDecimal;

/**
 * Reads and writes the activity's fields directly, so it must be added only after
 * showTransactionDetails has looked up feeView, feeValueView, totalView, amountLayout and
 * amountInput.
 */
class AmountTextWatcher implements TextWatcher {

    final KonfirmasiQrisActivity activity;

    AmountTextWatcher(KonfirmasiQrisActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // amountInput.setText below fires this method again; while the flag is set that nested
        // call returns at once, so each edit is formatted only once.
        if (activity.isFormatting) {
            return;
        }
        activity.isFormatting = true;
        try {
            // Drops every non-digit, including the dots added by an earlier pass, so "1.234.567"
            // becomes "1234567".
            String digits = s.toString().replaceAll("[^\\d]", "");
            if (!digits.isEmpty()) {
                String formatted = activity.formatThousands(digits);

                // Integer.parseInt throws NumberFormatException for more than 2147483647 or for a
                // bad minimum. The outer catch turns this into an error dialog, and no view has
                // been written yet, so the field stays unformatted.
                int temp=Integer.parseInt(digits);
                int totalbayar=0;
                int minimal=Integer.parseInt(activity.minimalAmount);

                // The test is inclusive: with a minimum of 10000, an amount of 10000 uses feeType
                // and 9999 uses feeType2.
                if(temp>=minimal){

                    if("1".equals(activity.feeType)){

                        double percentage = 0.0;
                        try {
                            percentage = Double.parseDouble(activity.feePercent);
                        } catch (NumberFormatException | NullPointerException e) {
                            // a missing or invalid percentage counts as zero
                        }

                        // Rounded up in exact decimals: 10001 at 0.7% gives 70.007, shown as a fee of 71.
                        int pembulatan = KonfirmasiQrisActivity.percentFee(new BigDecimal(temp), BigDecimal.valueOf(percentage)).intValue();

                        activity.feeView.setText(activity.getApplicationContext().getString(R.string.feeqris) + " " + activity.feePercent + "%");
                        totalbayar=temp+pembulatan;

                        activity.feeValueView.setText(activity.getApplicationContext().getString(R.string.titikduanilai, "id".equals(activity.language) ? DialogHelper.formatNumber(String.valueOf(pembulatan)) : String.valueOf(pembulatan)));
                        activity.totalView.setText(activity.getApplicationContext().getString(R.string.titikduanilai, "id".equals(activity.language) ? DialogHelper.formatNumber(String.valueOf(totalbayar)) : String.valueOf(totalbayar)));

                    }else{

                        // The fixed fee is added straight into temp, which then holds the total;
                        // 50000 with a fee of 2500 shows a total built from 52500.
                        temp=temp+(Integer.parseInt(activity.feeNominal));
                        activity.feeView.setText(activity.getApplicationContext().getString(R.string.feeqris));
                        activity.feeValueView.setText(activity.getApplicationContext().getString(R.string.titikduanilai, "id".equals(activity.language) ? DialogHelper.formatNumber(activity.feeNominal) : activity.feeNominal));

                        activity.totalView.setText(activity.getApplicationContext().getString(R.string.titikduanilai, "id".equals(activity.language) ? DialogHelper.formatNumber(String.valueOf(temp)) : String.valueOf(temp)));
                    }

                }else{

                    // Below the minimum the fee and total are written as bare values, without the
                    // titikduanilai string used above.
                    if("1".equals(activity.feeType2)){

                        double percentage2 = 0.0;
                        try {
                            percentage2 = Double.parseDouble(activity.feePercent2);
                        } catch (NumberFormatException | NullPointerException e) {
                            // a missing or invalid percentage counts as zero
                        }


                        int pembulatan=KonfirmasiQrisActivity.percentFee(new BigDecimal(temp), BigDecimal.valueOf(percentage2)).intValue();
                        activity.feeView.setText(activity.getApplicationContext().getString(R.string.feeqris)+" "+activity.feePercent2+"%");
                        totalbayar=temp+pembulatan;

                        activity.feeValueView.setText("id".equals(activity.language)?DialogHelper.formatNumber(String.valueOf(pembulatan)):String.valueOf(pembulatan));
                        activity.totalView.setText("id".equals(activity.language)?DialogHelper.formatNumber(String.valueOf(totalbayar)):String.valueOf(totalbayar));

                    }else{

                        temp=temp+(Integer.parseInt(activity.feeNominal2));
                        activity.feeView.setText(activity.getApplicationContext().getString(R.string.feeqris));

                        activity.feeValueView.setText("id".equals(activity.language)?DialogHelper.formatNumber(activity.feeNominal2):activity.feeNominal2);

                        activity.totalView.setText("id".equals(activity.language)?DialogHelper.formatNumber(String.valueOf(temp)):String.valueOf(temp));

                    }
                }

                // Replacing the whole text drops the old selection, so the caret is put back after
                // the last character.
                activity.amountInput.setText(formatted);
                activity.amountInput.setSelection(formatted.length());
            } else {
                // An entry with no digits is cleared, and the fee and total views keep what they
                // showed before.
                activity.amountInput.setText("");
            }
        } catch (NumberFormatException e) {
            activity.runOnUiThread(() -> {
                DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.error), e.getMessage(), activity.getApplicationContext().getString(R.string.ok),() -> {;}, true);
            });

        }


        // An error set by validateAmount disappears as soon as the user edits the field.
        if (activity.amountLayout.getError() != null) {
            activity.amountLayout.setError(null);
        }
        // Reset after the catch as well, so a parse failure does not leave later edits skipped.
        activity.isFormatting = false;
    }
}
