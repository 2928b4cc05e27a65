/*
 * Base state for the SecureMatrix password setting screen. Each subclass supplies the navigation
 * title, the left and right button labels and the action for each button. This class holds the
 * owning activity, up to four random values and the confirm-matrix flag, and exposes them through
 * getters.
 */
package jp.selrerex.android.ui;

import java.io.Serializable;

abstract class SecureMatrixInputState implements Serializable
{

    private static final long serialVersionUID = 258784879277622409L;
    private String rand1;
    private String rand2;
    private String rand3;
    private String rand4;
    private Boolean isConfirmMatrix;

    final SecureMatrixPasswordSettingInputActivity activity;

    /**
     * This constructor leaves all four random values null, so getRand1 through getRand4 return
     * null for states built this way.
     */
    public SecureMatrixInputState( final SecureMatrixPasswordSettingInputActivity activity,
            final Boolean isConfirmMatrix )
    {
        this.activity = activity;
        this.isConfirmMatrix = isConfirmMatrix;
    }

    public SecureMatrixInputState( final SecureMatrixPasswordSettingInputActivity activity,
            String rand1, String rand2, String rand3, String rand4, final Boolean isConfirmMatrix )
    {
        this.activity = activity;
        this.rand1 = rand1;
        this.rand2 = rand2;
        this.rand3 = rand3;
        this.rand4 = rand4;
        this.isConfirmMatrix = isConfirmMatrix;
    }

    public abstract void OnLefButtonClicked();

    public abstract void OnRightButtonClicked();

    public abstract CharSequence getLeftNavigationButtonName();

    public abstract CharSequence getNavigationTitleName();

    public abstract CharSequence getRightNavigationButtonName();

    public String getRand1()
    {
        return rand1;
    }

    public String getRand2()
    {
        return rand2;
    }

    public String getRand3()
    {
        return rand3;
    }

    public String getRand4()
    {
        return rand4;
    }

    /**
     * Returns the boxed Boolean as given, so it is null if the caller passed null.
     */
    public Boolean isConfirmMatrix()
    {
        return isConfirmMatrix;
    }
}
