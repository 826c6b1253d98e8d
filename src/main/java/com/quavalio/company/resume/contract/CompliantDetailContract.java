/*
 * Pairs a presenter and view for a complaint detail screen. The presenter loads and revokes a
 * complaint, captures or picks a photo, compresses it, and uploads or deletes it. Upload and
 * delete return Observables to the caller instead of reporting to the view. The view is told which
 * of three complaint states to show.
 */
package com.quavalio.company.resume.contract;

import android.content.Intent;

import com.quavalio.company.lib.mvp.IPresenter;
import com.quavalio.company.lib.mvp.IView;
import com.quavalio.company.resume.ComplaintDetailActivity;
import com.quavalio.company.resume.model.ComplaintDetailEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.io.File;

public interface CompliantDetailContract {


    interface ICompliantPresenter extends IPresenter {

        void compressImageFile(String imgPath, File des);

        /**
         * Upload and delete hand back a Observable of BaseResponse rather than reporting through the view.
         */
        Observable<BaseResponse> commitPhoto(File file, long applyId);

        /**
         * Deletion identifies the photo by a path string, while commitPhoto takes a File.
         */
        Observable<BaseResponse> deletePhoto(String filePath, long applyId);

        void performDetail(long applyId);

        void revokeCompliant(long applyId);


        void takePhoto();

        void takePhotoCallBack(long applyId );

        void takePhotoByLocal();

        void takePhotoByLocalCallBack(Intent data, long applyId );

        void initDetailEntity(ComplaintDetailEntity complaintDetailEntity);

    }

    /**
     * Each view method matches one complaint state and receives the detail entity to render.
     */
    interface ICompliantView extends IView<ICompliantPresenter> {

        void showComplaintSuccess(ComplaintDetailEntity complaintDetailEntity);

        void showComplaintFail(ComplaintDetailEntity complaintDetailEntity);

        void showComplaintHandling(ComplaintDetailEntity complaintDetailEntity);



    }
}
