package com.drabetro.cloud.listener;

import com.drabetro.cloud.entities.PersonalServiceItemEntity;

/**
 * The editing of the user's services: edit mode turned on or off, a service taken out.
 */
public interface ServiceEditListener {
    void onEditStateChanged(boolean inEditMode);

    void onServiceDeleted(PersonalServiceItemEntity entity);
}
