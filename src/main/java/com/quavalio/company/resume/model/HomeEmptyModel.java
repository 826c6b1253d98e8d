/*
 * Holds two flags for an empty-state display.
 */
package com.quavalio.company.resume.model;

public class HomeEmptyModel {
    public boolean showEmpty;
    public boolean isWhite;

    /**
     * Always sets showEmpty true, whereas the plain constructor leaves it false.
     */
    public static HomeEmptyModel newEmptyModel(boolean isWhite) {
        HomeEmptyModel model = new HomeEmptyModel();
        model.showEmpty = true;
        model.isWhite = isWhite;
        return model;
    }
}
