/*
 * Groups media items into month sections for a timeline. buildSections sorts the items newest
 * first, splits them into runs of the same calendar month, and titles each run "MMM yyyy". It
 * merges runs that share a title and keeps the sections ordered by the time of their first item,
 * newest first. MediaItem.time is in seconds, and toMillis converts it before any calendar or date
 * formatting. The index helpers map an item to its row in a flat list where each section
 * contributes one header row.
 */
package com.meldalia.cloud.tej.sdk.helper;

import com.meldalia.cloud.tej.client.picker.bean.MediaItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AppLogger;
import unnamed.DateSection;

public class TimeLineSectionHelper {
    public static TimeLineSectionHelper instance;

    /**
     * The outer check avoids taking the lock once the instance exists; the inner check stops two
     * threads that both passed the outer check from each creating one.
     */
    public static TimeLineSectionHelper getInstance() {
        if (instance == null) {
            synchronized (TimeLineSectionHelper.class) {
                if (instance == null) {
                    instance = new TimeLineSectionHelper();
                }
            }
        }

        return instance;

    }

    public DateSection createSection(String title, List<MediaItem> list) {
        return new DateSection(title, list);
    }

    /**
     * Sorts the caller's list in place, then compares each item's month key, year*12+month, with
     * the key of the current run; March 2024 gives 2024*12+2 = 24290. mockMonth starts at 0, so
     * the first item always opens a new run. An empty input returns an empty result, and an
     * exception returns whatever groups were built so far.
     */
    public ArrayList<ArrayList<MediaItem>> groupByMonth(List<MediaItem> files) {
        sortByDate(files);
        ArrayList<ArrayList<MediaItem>> result = new ArrayList<>();
        try {
            ArrayList<MediaItem> list = null;
            int mockMonth = 0;
            for (MediaItem file : files) {
                // Calendar.getInstance() uses the default time zone, so an item near a month
                // boundary may fall into different months on different devices.
                Calendar calendar = Calendar.getInstance();
                long current = toMillis(file);
                AppLogger.log("@@@ FilesVm", "@@@ date " + formatMonth(current));
                calendar.setTimeInMillis(current);
                int month = (calendar.get(Calendar.YEAR) * 12) + calendar.get(Calendar.MONTH);
                if (month == mockMonth) {
                    if (list != null) {
                        list.add(file);
                    }
                } else {
                    list = new ArrayList<>();
                    mockMonth = (calendar.get(Calendar.YEAR) * 12) + calendar.get(Calendar.MONTH);
                    list.add(file);
                    if (!result.contains(list)) {
                        result.add(list);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the position of the first item with the same id, or -1 when none matches.
     */
    public int indexOfItem(List<MediaItem> files, MediaItem source) {
        int index = -1;
        int i = 0;
        for (MediaItem file : files) {
            if (file.id == source.id) {
                return i;
            }
            i++;
        }

        return index;
    }

    // Position of the item in a flat list where every section adds one header row.
    public int indexOfItemInSections(List<DateSection> sections, MediaItem source) {
        if (source == null) {
            return -1;
        }
        int index = 0;
        boolean found = false;
        for (int i = 0; i < sections.size(); i++) {
            List<MediaItem> files = sections.get(i).getItems();
            int indexInList = indexOfItem(files, source);
            if (indexInList != -1) {
                // The + 1 counts this section's own header and + i counts the headers of the
                // sections before it. For sizes [3, 2] and the item at position 1 of section 1:
                // the loop first adds 3, then 1 + 1, then 1, giving 6. That matches the flat rows
                // H0, a, b, c, H1, d, e.
                index += indexInList + 1;
                index += i;
                found = true;
                break;
            } else {
                index += files.size();
            }
        }
        return found ? index : -1;
    }

    /**
     * Returns the first section whose title equals the given title exactly, or -1 when there is
     * none or the list is null.
     */
    public int findSectionIndex(String title, List<DateSection> sections) {
        if (sections == null) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getTitle().equals(title)) {
                index = i;
                break;
            }
        }

        return index;
    }

    public String formatMonth(long ts) {
        String pattern = "MMM yyyy";
        // Locale.ENGLISH keeps the month abbreviation the same on every device, for example "Mar
        // 2024"; the default time zone still applies.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return simpleDateFormat.format(new Date(ts));
    }

    public List<DateSection> buildSections(List<MediaItem> imageFiles) {
        ArrayList<ArrayList<MediaItem>> oldSections = sortAndGroup(imageFiles);
        List<DateSection> sections = new ArrayList<>();
        for (List<MediaItem> oldSection : oldSections) {
            if (oldSection.isEmpty()) {
                continue;
            }
            SimpleDateFormat fmt = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH);
            int index = -1;
            String oldTitle = fmt.format(new Date(toMillis(oldSection.get(0))));
            // If a section with this title already exists, the run is appended to its items and
            // they are re-sorted newest first, instead of adding a second section.
            int sectionIdx = findSectionIndex(oldTitle, sections);

            if (sectionIdx != -1) {
                List<MediaItem> mainLists = sections.get(sectionIdx).getItems();
                mainLists.addAll(oldSection);
                sortByDate(mainLists);
                continue;
            }
            Comparator<DateSection> cmp = new Comparator<DateSection>() {
                @Override
                public int compare(DateSection lhs, DateSection rhs) {
                    return Long.compare(lhs.getItems().get(0).time, rhs.getItems().get(0).time);
                }
            };

            DateSection sectionToAdd = createSection(oldTitle, oldSection);
            // The new section goes before the first existing section whose first item is older,
            // which keeps the list newest-first; if none is older, it is appended at the end.
            for (int i = 0; i < sections.size(); i++) {
                DateSection s = sections.get(i);
                if (cmp.compare(sectionToAdd, s) > 0) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                sections.add(index, sectionToAdd);
            } else {
                sections.add(sectionToAdd);
            }
        }

        return sections;
    }

    public long toMillis(MediaItem file) {
        // Seconds to milliseconds; for example, 1700000000 becomes 1700000000000.
        return file.time * 1000L;
    }

    public void sortByDate(List<MediaItem> files) {
        DateComparator comparator = new DateComparator();
        Collections.sort(files, comparator);
    }

    public final ArrayList<ArrayList<MediaItem>> sortAndGroup(List<MediaItem> files) {
        AppLogger.log("TimeLineSectionHelper", "sortCollection: ");
        return groupByMonth(files);
    }

    public class DateComparator implements Comparator<MediaItem> {

        private DateComparator() {

        }

        @Override
        public int compare(MediaItem mediaItem, MediaItem t1) {
            // A larger time sorts first, giving newest-first order; equal times return 0, and
            // Collections.sort then keeps their original order.
            return t1.time < mediaItem.time ? -1 : t1.time == mediaItem.time ? 0 : 1;
        }
    }
}
