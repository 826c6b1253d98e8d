/*
 * Holds a flag for whether review goes to manual checking instead of face recognition, a residual
 * number and a tip text.
 */
package com.quavalio.component.user.model;

public class FaceRecognition {

    public boolean isJumpingArtificial; //true 人工审核 false 人脸识别
    public int residualNumber;
    public String tip;


    public int getResidualNumber() {
        return residualNumber;

    }

    public String getTip() {
        return tip;
    }

    public boolean isJumpingArtificial() {
        return isJumpingArtificial;
    }

    /**
     * The bean property is named jumpingArtificial while the field keeps the "is" prefix; both
     * accessors work on isJumpingArtificial.
     */
    public void setJumpingArtificial(boolean jumpingArtificial) {
        this.isJumpingArtificial = jumpingArtificial;
    }

    public void setResidualNumber(int residualNumber) {
        this.residualNumber = residualNumber;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
