/*
 * Holds a contact's name and email as observable strings, both starting as empty strings rather
 * than null.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Objects;

public class ContactViewModel extends ViewModel {

    private final MutableLiveData<String> name = new MutableLiveData<>();
    private final MutableLiveData<String> email = new MutableLiveData<>();

    public ContactViewModel() {
        name.setValue("");
        email.setValue("");
    }

    public MutableLiveData<String> getEmail() {
        return email;
    }

    public MutableLiveData<String> getName() {
        return name;
    }

    /**
     * Objects.equals treats two nulls as equal, and each value is set only when it differs, so
     * observers are not notified of an unchanged field.
     */
    public void updateProfile(
            String nameValue,
            String emailValue
    ) {
        if (!Objects.equals(this.name.getValue(), nameValue))
            this.name.setValue(nameValue);

        if (!Objects.equals(this.email.getValue(), emailValue))
            this.email.setValue(emailValue);
    }

    /**
     * Unlike updateProfile, this sets without comparing, so observers are notified even for an
     * equal value.
     */
    public void setEmail(String emailValue) {
        this.email.setValue(emailValue);
    }

    public void setName(String nameValue) {
        this.name.setValue(nameValue);
    }
}
