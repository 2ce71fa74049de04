package app.ui;

import androidx.lifecycle.ViewModel;

import java.util.Objects;

public class ContactViewModel extends ViewModel {

    private final androidx.lifecycle.s_2<String> name = new androidx.lifecycle.s_2<>();
    private final androidx.lifecycle.s_2<String> email = new androidx.lifecycle.s_2<>();

    public ContactViewModel() {
        name.l("");
        email.l("");
    }

    public androidx.lifecycle.s_2<String> getEmail() {
        return email;
    }

    public androidx.lifecycle.s_2<String> getName() {
        return name;
    }

    public void updateProfile(
            String nameValue,
            String emailValue
    ) {
        if (!Objects.equals(this.name.e(), nameValue))
            this.name.l(nameValue);

        if (!Objects.equals(this.email.e(), emailValue))
            this.email.l(emailValue);
    }

    public void setEmail(String emailValue) {
        this.email.l(emailValue);
    }

    public void setName(String nameValue) {
        this.name.l(nameValue);
    }
}
