/*
 * Shows, for each passenger's visa, an expandable group with add-photo and add-passport buttons,
 * and under it the documents already chosen for that passenger. Groups come from the
 * SetterVisaDocumentParent list and children from each parent's document list, both read by
 * position. The buttons allow at most two documents per passenger, one photo and one passport, and
 * hand a permitted pick to the hosting ActivityVisaUploadDocument with the group index, recording
 * the document kind in the ModelSelectedDocument singleton. Deleting a child asks for
 * confirmation, removes it from the list and redraws.
 */
package com.valrilio.goa.visamodule.visaadapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.visamodule.visasetter.SetterVisaDocumentChild;
import com.valrilio.goa.visamodule.visasetter.SetterVisaDocumentParent;
import com.valrilio.goa.visamodule.visauploaddocument.ActivityVisaUploadDocument;
import com.valrilio.goa.visamodule.visauploaddocument.ModelSelectedDocument;

import java.util.ArrayList;

public class AdapterVisaDocumentList extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Stored by reference from the constructor, so the caller's list and this adapter see the same
     * parents and document lists.
     */
    private ArrayList<SetterVisaDocumentParent> setterVisaDocumentParents;

    public AdapterVisaDocumentList(Context context, ArrayList<SetterVisaDocumentParent> mSetterVisaDocumentParents) {
        Log.d("test", "constructor");
        this.context = context;
        this.setterVisaDocumentParents = mSetterVisaDocumentParents;

    }

    @Override
    public int getGroupCount() {
        Log.d("test", "parent size" + setterVisaDocumentParents.size());
        return setterVisaDocumentParents.size();
    }

    @Override
    public int getChildrenCount(int i) {
        int count = 0;
        // A parent whose document list is null counts as having zero children here.
        if (setterVisaDocumentParents.get(i).getSetterVisaDocumentChildren() != null) {
            Log.d("test", "child size " + setterVisaDocumentParents.get(i).getSetterVisaDocumentChildren().size());
            count = setterVisaDocumentParents.get(i).getSetterVisaDocumentChildren().size();
        } else {
            Log.d("test", "size is 0");
            count = 0;
        }

        return count;
    }

    @Override
    public Object getGroup(int i) {

        return setterVisaDocumentParents.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return setterVisaDocumentParents.get(i).getSetterVisaDocumentChildren().get(i1);
    }

    @Override
    public long getGroupId(int i) {

        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Ids are plain positions, matching hasStableIds returning false; removing a child shifts
        // the ids of the children after it.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int i, boolean b, View view, ViewGroup viewGroup) {
        GroupHolder groupHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.layout_visa_add_files, null);
            groupHolder = new GroupHolder();
            groupHolder.visaName = view.findViewById(R.id.visa_addFiles_title);
            groupHolder.visaSubTitle = view.findViewById(R.id.visa_addFiles_subtitle);
            groupHolder.addPhotoBtn = view.findViewById(R.id.add_photo_btn);
            groupHolder.addPassportBtn = view.findViewById(R.id.add_passport_btn);
            groupHolder.visaPassengerName = view.findViewById(R.id.visa_addFiles_PassengerName);
            view.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) view.getTag();
        }
        // The title reads "visa name : option name", and the passenger label counts from 1, so
        // group 0 is shown as "Passanger 1".
        groupHolder.visaName.setText(setterVisaDocumentParents.get(i).getVisaName() + " : " + setterVisaDocumentParents.get(i).getVisaOptionName());
        groupHolder.visaSubTitle.setText("Processing Type : " + setterVisaDocumentParents.get(i).getProcessingType());
        groupHolder.visaPassengerName.setText("Passanger " + (i + 1) + " : " + setterVisaDocumentParents.get(i).getPassengerName());

        // Listeners are set on every bind so a recycled group view acts on the index i it is
        // currently showing, not the one it was first built for.
        groupHolder.addPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A photo may be added when there are no documents yet, or when the single
                // existing document is the passport; the context is cast to
                // ActivityVisaUploadDocument, so the adapter must be hosted by that activity.
                if (setterVisaDocumentParents.get(i).getSetterVisaDocumentChildren().size() == 0) {
                    ((ActivityVisaUploadDocument) context).getStoragePermission(i);
                    // The flag on the singleton marks the pick as a photo, after the activity has
                    // been asked for storage permission with this group's index.
                    ModelSelectedDocument.getInstance().setPassport(false);

                } else if (setterVisaDocumentParents.get(i).getSetterVisaDocumentChildren().size() < 2 &&
                        setterVisaDocumentParents.get(i).getSetterVisaDocumentChildren().get(0).isPassport()) {
                    ((ActivityVisaUploadDocument) context).getStoragePermission(i);
                    ModelSelectedDocument.getInstance().setPassport(false);

                } else {
                    // With one document here it must already be a photo, so the one-each message
                    // is shown; with two documents the maximum-files message is shown instead.
                    if (setterVisaDocumentParents.get(i).getSetterVisaDocumentChildren().size() < 2) {
                        Toast.makeText(context, "Only One Document is allowed for Passport and Photo each.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "You can select maximum two files", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        groupHolder.addPassportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the photo rule: a passport is allowed with no documents, or alongside
                // a single document that is not a passport, and the singleton flag is set to true.
                if (setterVisaDocumentParents.get(i).getSetterVisaDocumentChildren().size() == 0) {
                    ((ActivityVisaUploadDocument) context).getStoragePermission(i);
                    ModelSelectedDocument.getInstance().setPassport(true);
                } else if (setterVisaDocumentParents.get(i).getSetterVisaDocumentChildren().size() < 2 &&
                        !(setterVisaDocumentParents.get(i).getSetterVisaDocumentChildren().get(0).isPassport())) {
                    ((ActivityVisaUploadDocument) context).getStoragePermission(i);
                    ModelSelectedDocument.getInstance().setPassport(true);
                } else {
                    if (setterVisaDocumentParents.get(i).getSetterVisaDocumentChildren().size() < 2) {
                        Toast.makeText(context, "Only One Document is allowed for Passport and Photo each.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "You can select maximum two files", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return view;
    }

    @Override
    public View getChildView(final int i, final int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildHolder childHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.layout_visa_addfiles_list, null);
            childHolder = new ChildHolder();
            childHolder.fileName = (TextView) view.findViewById(R.id.visaAddFiles_filename);
            childHolder.fileSize = (TextView) view.findViewById(R.id.visaAddFiles_fileSize);
            childHolder.deleteImageFile = (ImageView) view.findViewById(R.id.delete_image_item);
            view.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) view.getTag();
        }

        // Both texts come from the child at position i1 of group i, read again on each bind of a
        // recycled row.
        childHolder.fileName.setText(setterVisaDocumentParents.get(i).getSetterVisaDocumentChildren().get(i1).getFileName());
        childHolder.fileSize.setText(setterVisaDocumentParents.get(i).getSetterVisaDocumentChildren().get(i1).getFileSize());

        // Set on every bind so the delete button of a recycled row removes the child at the row's
        // current indexes.
        childHolder.deleteImageFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatProgressDialogStyle);


                builder.setMessage("Do you want to remove?");

                // The dialog cannot be dismissed with back or an outside tap, so one of the two
                // buttons has to be chosen.
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Removes by the child index captured when this row was bound,
                                // then notifyDataSetChanged rebinds the rows so the remaining
                                // children pick up their new indexes.
                                setterVisaDocumentParents.get(i).getSetterVisaDocumentChildren().remove(i1);
                                Log.d("test", "onClick: remove item" + i1);
                                Toast.makeText(context, "File Deleted", Toast.LENGTH_SHORT).show();
                                notifyDataSetChanged();

                            }
                        });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });


        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children report themselves selectable, so the list delivers click events for them.
        return true;
    }



    /**
     * Views of one group row, looked up once per inflated view and kept in its tag.
     */
    public class GroupHolder {

        private TextView visaName, visaSubTitle, visaPassengerName;
        private LinearLayout addPhotoBtn, addPassportBtn;

    }


    public class ChildHolder {
        private TextView fileName, fileSize;
        private ImageView deleteImageFile;
    }
}
