/*
 * Holds the look and the texts of every step in the rating flow, plus the mail account for
 * corrections. Each text defaults to a string resource read through ContextSingleton's context
 * when the object is built. That singleton must therefore hold a context before any instance is
 * created, including the defaults that PopUpDialog and each fragment build. Public setters let the
 * host app override any value, while the text and account getters are protected for this package's
 * dialogs. PopUpDialog passes this same object to every fragment it builds, so changes made
 * between steps reach the later steps.
 */
package com.talnefen.popuprate;

import android.graphics.Color;

import com.talnefen.popuprate.dialogParameters.ContextSingleton;

public class PopUpDialogsParams {
    /**
     * Plain static ints that the fragments compare with ==; any shape value other than RECT draws
     * rounded buttons.
     */
    public static int RECT = 0;
    public static int ROUNDED = 1;

    /**
     * Button look defaults: rounded shape, a fill colour parsed from a hex string, and white text.
     */
    private int shape = ROUNDED;
    private int color = Color.parseColor("#497efb");
    private int textColor = Color.WHITE;


    /**
     * These resource lookups run once at construction, in the context's configuration at that
     * moment, so a later locale change does not update an existing instance.
     */
    private String likeNotTitle = ContextSingleton.getInstance().context.getString(R.string.rateAppTextTitle);
    private String likeNotDescription = ContextSingleton.getInstance().context.getString(R.string.doYouLikeOurApp);

    /**
     * The like-or-not and rate steps default to the same title resource, as do the give-five and
     * send-review steps with THANKS; each is still a separate field, so one setter leaves its twin
     * unchanged.
     */
    private String rateTitle = ContextSingleton.getInstance().context.getString(R.string.rateAppTextTitle);
    private String rateDescription = ContextSingleton.getInstance().context.getString(R.string.whichMarkTitle);

    private String giveAsFiveTitle = ContextSingleton.getInstance().context.getString(R.string.THANKS);
    private String giveAsFiveDescription = ContextSingleton.getInstance().context.getString(R.string.giveUsFiveText);

    private String sendReviewTitle = ContextSingleton.getInstance().context.getString(R.string.THANKS);
    private String sendReviewDescription = ContextSingleton.getInstance().context.getString(R.string.sendReviewText);

    private String correctionsTitle = ContextSingleton.getInstance().context.getString(R.string.correctionsTitle);
    private String correctionsDescription = ContextSingleton.getInstance().context.getString(R.string.correctionsLongText);

    /**
     * Address of the account used for correction mails; the corrections step also uses it as the
     * destination.
     */
    private String gMail = "feedback@mail.example";
    private String pass = "YOUR_MAIL_PASSWORD";

    /**
     * Button labels: a positive and a negative choice for each step, and the single send label of
     * the corrections step.
     */
    private String likeNotPositive = ContextSingleton.getInstance().context.getString(R.string.LIKE);
    private String likeNotNegative = ContextSingleton.getInstance().context.getString(R.string.DISLIKE);

    private String rateButton = ContextSingleton.getInstance().context.getString(R.string.rateBottonText);

    private String giveAsFivePositive = ContextSingleton.getInstance().context.getString(R.string.iReadyToMark);
    private String giveAsFiveNegative = ContextSingleton.getInstance().context.getString(R.string.writeReasonToRefuse);

    private String sendReviewPositive = ContextSingleton.getInstance().context.getString(R.string.sendReview);
    private String sendReviewNegative = ContextSingleton.getInstance().context.getString(R.string.dontSend);
    
    private String correctionsSend = ContextSingleton.getInstance().context.getString(R.string.SEND);
    
    /**
     * The colour getters are public, unlike the text getters, and return packed ARGB ints in the
     * form that setTextColor and setColorFilter take.
     */
    public int getButtonTextColor() {
        return textColor;
    }

    public void setButtonTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getButtonsColor() {
        return color;
    }

    public void setButtonsColor(int color) {
        this.color = color;
    }

    public int getButtonsShape() {
        return shape;
    }

    /**
     * No range check: any int is stored, and the fragments treat every value other than RECT as
     * rounded.
     */
    public void setButtonsShape(int shape) {
        this.shape = shape;
    }

    /**
     * Sets address and password together; if either is empty, the corrections step logs an error
     * and sends nothing.
     */
    public void setGmail(String gmail, String pass){
        this.gMail = gmail;
        this.pass = pass;
    }

    /**
     * Protected, so only this package and subclasses can read the account back.
     */
    protected String getGmail(){
        return this.gMail;
    }
    
    protected String getPass(){
        return this.pass;
    }

    /**
     * The text getters return whatever the setters last stored, and the fragments pass that value
     * straight to setText.
     */
    protected String getLikeNotTitle() {
        return likeNotTitle;
    }

    public void setLikeNotTitle(String likeNotTitle) {
        this.likeNotTitle = likeNotTitle;
    }

    protected String getLikeNotDescription() {
        return likeNotDescription;
    }

    public void setLikeNotDescription(String likeNotDescription) {
        this.likeNotDescription = likeNotDescription;
    }

    protected String getRateTitle() {
        return rateTitle;
    }

    public void setRateTitle(String rateTitle) {
        this.rateTitle = rateTitle;
    }

    protected String getRateDescription() {
        return rateDescription;
    }

    public void setRateDescription(String rateDescription) {
        this.rateDescription = rateDescription;
    }

    protected String getGiveAsFiveTitle() {
        return giveAsFiveTitle;
    }

    public void setGiveAsFiveTitle(String giveAsFiveTitle) {
        this.giveAsFiveTitle = giveAsFiveTitle;
    }

    protected String getGiveAsFiveDescription() {
        return giveAsFiveDescription;
    }

    public void setGiveAsFiveDescription(String giveAsFiveDescription) {
        this.giveAsFiveDescription = giveAsFiveDescription;
    }

    protected String getSendReviewTitle() {
        return sendReviewTitle;
    }

    public void setSendReviewTitle(String sendReviewTitle) {
        this.sendReviewTitle = sendReviewTitle;
    }

    protected String getSendReviewDescription() {
        return sendReviewDescription;
    }

    public void setSendReviewDescription(String sendReviewDescription) {
        this.sendReviewDescription = sendReviewDescription;
    }

    protected String getCorrectionsTitle() {
        return correctionsTitle;
    }

    public void setCorrectionsTitle(String correctionsTitle) {
        this.correctionsTitle = correctionsTitle;
    }

    protected String getCorrectionsDescription() {
        return correctionsDescription;
    }

    public void setCorrectionsDescription(String correctionsDescription) {
        this.correctionsDescription = correctionsDescription;
    }

    protected String getLikeNotPositive() {
        return likeNotPositive;
    }

    public void setLikeNotPositive(String likeNotPositive) {
        this.likeNotPositive = likeNotPositive;
    }

    protected String getLikeNotNegative() {
        return likeNotNegative;
    }

    public void setLikeNotNegative(String likeNotNegative) {
        this.likeNotNegative = likeNotNegative;
    }

    protected String getRateButton() {
        return rateButton;
    }

    public void setRateButton(String rateButton) {
        this.rateButton = rateButton;
    }

    protected String getGiveAsFivePositive() {
        return giveAsFivePositive;
    }

    public void setGiveAsFivePositive(String giveAsFivePositive) {
        this.giveAsFivePositive = giveAsFivePositive;
    }

    protected String getGiveAsFiveNegative() {
        return giveAsFiveNegative;
    }

    public void setGiveAsFiveNegative(String giveAsFiveNegative) {
        this.giveAsFiveNegative = giveAsFiveNegative;
    }

    protected String getSendReviewPositive() {
        return sendReviewPositive;
    }

    public void setSendReviewPositive(String sendReviewPositive) {
        this.sendReviewPositive = sendReviewPositive;
    }

    protected String getSendReviewNegative() {
        return sendReviewNegative;
    }

    public void setSendReviewNegative(String sendReviewNegative) {
        this.sendReviewNegative = sendReviewNegative;
    }
    
    protected String getCorrectionsSend() {
        return correctionsSend;
    }
    
    /**
     * Label of the only button in the corrections step.
     */
    public void setCorrectionsSend(String correctionsSend) {
        this.correctionsSend = correctionsSend;
    }
}
