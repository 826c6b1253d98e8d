package com.quavalio.company.lib.utils;

import android.text.TextUtils;

import com.quavalio.company.lib.bean.ReleaseJobTemplateEntity;

import java.util.List;

/**
 * Reads the publish template's preset choices (the selected entry of each option list) and turns
 * stored age and height values into display text. In the option lists the key is the label and
 * the value the code sent to the server (see SelectedDatePopupWindowNew).
 */
public class TemplateUtils {

    private static ReleaseJobTemplateEntity.TemplateValue selected(List<ReleaseJobTemplateEntity.TemplateValue> values) {
        if (values != null) {
            for (ReleaseJobTemplateEntity.TemplateValue value : values) {
                if (value != null && value.selected) {
                    return value;
                }
            }
        }
        return null;
    }

    private static String selectedValue(ReleaseJobTemplateEntity.ChildrenValueListEntity entity, String def) {
        ReleaseJobTemplateEntity.TemplateValue value = entity == null ? null : selected(entity.value);
        return value == null || TextUtils.isEmpty(value.value) ? def : value.value;
    }

    /** The selected working-date type: 1 short-term, 2 long-term; 0 when none is preset. */
    public static int getCycleType(ReleaseJobTemplateEntity template) {
        if (template == null || template.workingDate == null) {
            return 0;
        }
        ReleaseJobTemplateEntity.TemplateValue value = selected(template.workingDate.value);
        try {
            return value == null ? 0 : Integer.parseInt(value.value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The preset long-term working date (the selected requirement entry), else "". */
    public static String getJobDate(ReleaseJobTemplateEntity template) {
        if (template == null || template.workingDate == null) {
            return "";
        }
        ReleaseJobTemplateEntity.TemplateValue value = selected(template.workingDate.requirement);
        return value == null || value.value == null ? "" : value.value;
    }

    /** The preset working hours: "不限" for type "1", else "start~end" from the template, else "". */
    public static String getJobTime(ReleaseJobTemplateEntity template) {
        if (template == null || template.jobTime == null) {
            return "";
        }
        ReleaseJobTemplateEntity.TemplateValue value = selected(template.jobTime.value);
        if (value == null) {
            return "";
        }
        if ("1".equals(value.value)) {
            return "不限";
        }
        List<String> requirement = template.jobTime.requirement;
        if (requirement != null && requirement.size() > 1) {
            return requirement.get(0) + "~" + requirement.get(1);
        }
        return "";
    }

    /** "min~max" (cm) when the template asks for a height, else "不限". */
    public static String getHeightRequire(ReleaseJobTemplateEntity template) {
        if (template == null || template.heightRequire == null) {
            return "不限";
        }
        ReleaseJobTemplateEntity.TemplateValue value = selected(template.heightRequire.value);
        if (value != null && "requirement".equals(value.key)) {
            return template.heightRequire.minHeight + "~" + template.heightRequire.maxHeight;
        }
        return "不限";
    }

    /** The template's lower (isMin) or upper age bound as text; "" without an age range. */
    public static String getAge(ReleaseJobTemplateEntity template, boolean isMin) {
        if (template == null || template.ageRange == null) {
            return "";
        }
        return String.valueOf(isMin ? template.ageRange.minAge : template.ageRange.maxAge);
    }

    /** The selected sex code: "0" any, "1" male, "2" female. */
    public static String getSex(ReleaseJobTemplateEntity template) {
        return selectedValue(template == null ? null : template.sexRequire, "0");
    }

    /** The selected diploma code, "0" for any. */
    public static String getDiploma(ReleaseJobTemplateEntity template) {
        return selectedValue(template == null ? null : template.diploma, "0");
    }

    /** "1" when the option's selected entry asks for it, else "0". */
    public static String getOtherNeed(ReleaseJobTemplateEntity.ChildrenValueListEntity entity) {
        return selectedValue(entity, "0");
    }

    public static boolean checkLiveShow(ReleaseJobTemplateEntity template) {
        return template != null && template.needLiveExper != null && template.needLiveExper.show;
    }

    public static boolean checkHealthShow(ReleaseJobTemplateEntity template) {
        return template != null && template.needHealth != null && template.needHealth.show;
    }

    public static boolean checkPictureShow(ReleaseJobTemplateEntity template) {
        return template != null && template.needPicture != null && template.needPicture.show;
    }

    /** An age bound for display: "18" -> "18岁"; empty, "不限", 0 as lower or 100 as upper bound -> "不限". */
    public static String transformAge2Show(String age, boolean isMin) {
        if (TextUtils.isEmpty(age)) {
            return "不限";
        }
        String number = age.replace("岁", "");
        if ("不限".equals(number) || (isMin && "0".equals(number)) || (!isMin && "100".equals(number))) {
            return "不限";
        }
        return number + "岁";
    }

    /** A height range for display: "160~170" -> "160cm~170cm"; empty or "不限" -> "不限". */
    public static String transformHeight2Show(String height) {
        if (TextUtils.isEmpty(height) || "不限".equals(height)) {
            return "不限";
        }
        String[] parts = height.replace("cm", "").split("~");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                builder.append("~");
            }
            builder.append("不限".equals(parts[i]) ? parts[i] : parts[i] + "cm");
        }
        return builder.toString();
    }
}
