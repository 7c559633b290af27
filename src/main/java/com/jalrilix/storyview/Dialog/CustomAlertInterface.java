package com.jalrilix.storyview.Dialog;

public interface CustomAlertInterface {
    void OnOptionSelected(CustomAlertDialog dialog, boolean isConfirmed);
}
