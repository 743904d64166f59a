/*
 * Draws a bottom sheet with five pages for raising a requisition, choosing the page from the
 * integer in sheetContent. The group and currency pages rebuild a shared filtered list from the
 * full list on each keystroke and draw one card per entry. Choosing a card writes the choice into
 * the shared holders and tells the activity to close the sheet. The item page gives the activity's
 * item form a RaiseRequisitionItemHandler built from many of the same holders. The summary page
 * either finishes the activity or resets the form to start a new requisition.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.network.models.response.Country
import africa.remis.app.network.models.response.RequisitionItem
import africa.remis.app.store.models.Group
import africa.remis.app.store.models.RequisitionCategory
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Draws the bottom sheet pages and writes every choice straight into state holders and lists
 * shared with RequisitionActivity, so the screen behind the sheet sees each change at once.
 */
internal class RaiseRequisitionSheetContent(private val sheetContent: MutableState<Int>,
    private val groupFilter: MutableState<String>,
    private val filtered: MutableList<Group>,
    private val activity: RequisitionActivity,
    private val reqsCats: List<RequisitionCategory>,
    private val requisitionType: MutableState<String>,
    private val requisitionItem: MutableState<RequisitionItem?>,
    private val countryFilter: MutableState<String>,
    private val filteredCountries: MutableList<Country>,
    private val reqsGroups: List<Group>,
    private val groupName: MutableState<String>,
    private val groupId: MutableState<String>,
    private val enabled: MutableState<Boolean>,
    private val name: MutableState<String>,
    private val requisitionTypes: List<String>,
    private val requisitionItems: MutableList<RequisitionItem>,
    private val saveAsDraft: MutableState<Boolean>,
    private val reqId: MutableState<String>,
    private val currency: MutableState<String>,
    private val fileId: MutableState<String>,
    private val totalAmount: MutableState<Double>,
    private val skipHalfExpanded: MutableState<Boolean>,
    private val countries: List<Country>,
    private val stage: MutableState<Int>) {
  /**
   * Called like a function from a composable. Each composition reads sheetContent.value to pick
   * the page, so writing 0 to 4 into that holder switches pages. Any other value draws only the
   * drag handle. The sheetScope argument is not read.
   */
  @Composable
  operator fun invoke(sheetScope: ColumnScope): Unit {
    Column(modifier = Modifier.fillMaxHeight().background(color = white,
    shape =
    RoundedCornerShape(topStart = 30.dp,
    topEnd = 30.dp, bottomEnd = 0.dp,
    bottomStart = 0.dp)), verticalArrangement =
    Arrangement.Top, horizontalAlignment =
    Alignment.Start) {
      // Drag handle drawn as a short thick divider centred at the top of the sheet.
      Divider(modifier = Modifier.width(70.dp).align(alignment =
          Alignment.CenterHorizontally).padding(top = 30.dp, bottom = 30.dp),
          color = Color(0xFFC5C5C5), thickness =
          4.dp)
      // sheetContent selects the page shown in the bottom sheet
      if (sheetContent.value == 0) {
        // Tapping the field opens the sheet. Typing filters groups by a case-insensitive substring
        // of the name, and an empty filter matches all.
        RemisInput(modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp) .
            clickable {
          // Tapping the search field tells the activity the sheet is open. Picking a card below
          // tells it the sheet is closed, so the two calls keep the activity's flag in step with
          // the page.
          activity.setIsBottomSheetOpen(true)
        }, value = groupFilter.value, placeholder =
            "Search Group", onValueChange = {
          groupFilter.value = it
          val gs = reqsGroups.filter {
            // The filter always starts from the full reqsGroups list and uses the value just
            // stored, so deleting letters widens the results again. For example, "fin" keeps
            // "Finance Team" and "Refinery", and clearing the field restores every group.
            it.groupName.contains(groupFilter.value.orEmpty(), ignoreCase = true)
          }
          filtered.clear()
          filtered.addAll(gs)
        }, singleLine = true)
        // The filtered list is cleared and refilled in place rather than replaced, so every holder
        // of it sees the result.
        for (g in filtered) {
          // A pick stores both the name and the id, then recomputes enabled from name, groupId and
          // requisitionType. With a name typed but no type chosen yet, enabled stays false until
          // the type page is used.
          activity.GroupItemCard(group = g, onClick = { selected ->
            groupName.value = selected.groupName
            groupId.value = selected.id
            
            enabled.value = name.value.isNotEmpty() && groupId.value.isNotEmpty() &&
                requisitionType.value.isNotEmpty()
            
            activity.setIsBottomSheetOpen(false)
          })
        }
      }
      else if (sheetContent.value == 1) {
        // The scroll position is remembered only while this page stays composed. It starts at the
        // top each time the page is shown again.
        Column(modifier = Modifier.verticalScroll(state = rememberScrollState(0)),
            verticalArrangement = Arrangement.Top, horizontalAlignment =
            Alignment.Start) {
          for (rt in requisitionTypes) {
            // Here enabled needs only a non-empty name and groupName. The type cannot be empty at
            // this point because it was just assigned from the tapped title.
            activity.TypeItemCard(title = rt, onClick = { selected ->
              requisitionType.value = selected
              
              enabled.value = name.value.isNotEmpty() && groupName.value.isNotEmpty()
              
              activity.setIsBottomSheetOpen(false)
            })
          }
        }
      }
      else if (sheetContent.value == 2) {
        // A new handler is built on every composition from the current holders. requisitionType is
        // passed as its current string, while reqItem is passed as the holder itself, so the form
        // can write the edited item back into it.
        activity.RaiseRequisitionItem(requisitionCategories = reqsCats, requisitionType =
            requisitionType.value, reqItem = requisitionItem, onChange =
            RaiseRequisitionItemHandler(requisitionItems, requisitionItem, saveAsDraft, reqId, name,
            requisitionType, currency, groupId, fileId, activity, totalAmount, sheetContent,
            skipHalfExpanded))
      }
      else if (sheetContent.value == 3) {
        // Same search pattern as the group page, applied to countries by name.
        RemisInput(modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp) .
            clickable {
          activity.setIsBottomSheetOpen(true)
        }, value = countryFilter.value, placeholder =
            "Search Currency", onValueChange = {
          countryFilter.value = it
          val cs = countries.filter {
            // Countries are matched by name, but a pick stores the country's currency field. A
            // search for "ken" can list Kenya, and tapping it sets currency to that entry's
            // currency value, not to "Kenya".
            it.name.contains(countryFilter.value.orEmpty(), ignoreCase = true)
          }
          filteredCountries.clear()
          filteredCountries.addAll(cs)
        }, singleLine = true)
        for (c in filteredCountries) {
          // Unlike the group and type pages, choosing a currency leaves enabled unchanged.
          activity.CurrencyItemCard(country = c, onClick = { selected ->
            currency.value = selected.currency
            activity.setIsBottomSheetOpen(false)
          })
        }
      }
      else if (sheetContent.value == 4) {
        Column(modifier = Modifier.padding(bottom = 70.dp), verticalArrangement =
            Arrangement.Top, horizontalAlignment = Alignment.Start) {
          // The summary page reads totalAmount and groupName as they stood when it was shown. Both
          // buttons below clear groupName, and only Submit clears the amount.
          RemisText(text = "Requisition Submitted", modifier = Modifier.align(alignment =
              Alignment.CenterHorizontally).padding(start = 15.dp, top = 0.dp,
              end = 15.dp, bottom = 30.dp), color = gray_07, fontSize = 16.sp,
              fontWeight = FontWeight.Bold, textAlign = TextAlign.Start, lineHeight = 28.sp,
              letterSpacing = (0.32).sp)
          // All four texts align to the bottom of the row, so the larger bold values and the
          // smaller words share a bottom edge.
          Row(modifier = Modifier.padding(start = 10.dp, top = 0.dp, end = 10.dp,
              bottom = 0.dp).align(alignment = Alignment.CenterHorizontally),
              horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment =
              Alignment.Top) {
            RemisText(text = "Your request of", modifier = Modifier.align(alignment =
                Alignment.Bottom), color = gray_07, fontSize = 13.sp, fontWeight =
                FontWeight.SemiBold, textAlign = TextAlign.Start, lineHeight = 25.sp,
                letterSpacing = (0.39).sp)
            // The total is shown with thousand separators.
            RemisText(text = Utility.numberToDecimalThousand(number = totalAmount.value),
                modifier = Modifier.align(alignment = Alignment.Bottom), color =
                primaryColor, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Start, lineHeight = 25.sp, letterSpacing = (0.48).sp)
            RemisText(text = "has been submitted to", modifier = Modifier.align(alignment
                = Alignment.Bottom), color = gray_07, fontSize = 13.sp, fontWeight =
                FontWeight.SemiBold, textAlign = TextAlign.Start, lineHeight = 25.sp,
                letterSpacing = (0.39).sp)
            // This shows the group name held in state, which is the last group picked on the group
            // page.
            RemisText(text = groupName.value, modifier = Modifier.align(alignment =
                Alignment.Bottom), color = primaryColor, fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Start, lineHeight = 25.sp,
                letterSpacing = (0.48).sp)
          }
          Row(modifier = Modifier.fillMaxWidth() .
              padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp),
              horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment =
              Alignment.Top) {
            // Clears name, group and items before closing the activity.
            Button(onClick = fun(): Unit {
              // Only name, group and items are cleared here. totalAmount, enabled, stage and
              // sheetContent keep their values, unlike in the Submit button. The clears happen
              // before finish(), so other holders of this state see the form empty.
              name.value = ""
              groupId.value = ""
              groupName.value = ""
              requisitionItems.clear()
              
              activity.finish()
            }, modifier = Modifier.fillMaxWidth(0.5f) .
                padding(start = 0.dp, top = 40.dp, end = 5.dp, bottom = 0.dp).height(48.dp),
                elevation =
                ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp,
                hoveredElevation = 0.dp, focusedElevation = 0.dp, disabledElevation =
                0.dp), border = BorderStroke(width = 1.dp, color =
                if (enabled.value) primaryColor else colorResource(id = R.color.disabled_button_text)),
                colors = ButtonDefaults.buttonColors(backgroundColor = white, contentColor =
                primaryColor, disabledBackgroundColor = colorResource(id =
                R.color.disabled_button), disabledContentColor = colorResource(id =
                R.color.disabled_button_text))) {
              // Tapping Save closes the activity rather than returning to the form.
              TextActive(text = "Save")
            }
            // Resets the form and returns to stage 0 and page 0 with the sheet closed, leaving the
            // activity open for a new requisition. Type and currency keep their values.
            Button(onClick = fun(): Unit {
              // The form fields, total and enabled flag are cleared first. Then stage and
              // sheetContent go back to 0, and the sheet is closed last. On the next opening the
              // sheet shows the group search page over a blank form. The old groupFilter text and
              // filtered list are left as they were.
              name.value = ""
              groupId.value = ""
              groupName.value = ""
              totalAmount.value = 0.0
              enabled.value = false
              requisitionItems.clear()
              
              // Stage 0 is read by the screen behind the sheet. It is reset here together with the
              // page index, so the sheet and the screen return to their starting state at the same
              // time.
              stage.value = 0
              sheetContent.value = 0
              // The close request comes after the page has been set back to 0, so the group page
              // is ready before the sheet is next opened.
              activity.setIsBottomSheetOpen(false)
            }, modifier = Modifier.fillMaxWidth() .
                padding(start = 5.dp, top = 40.dp, end = 0.dp, bottom = 0.dp).height(48.dp),
                elevation =
                ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp,
                hoveredElevation = 0.dp, focusedElevation = 0.dp, disabledElevation =
                0.dp), border = BorderStroke(width = 1.dp, color =
                colorResource(id = if (enabled.value) R.color.primaryColor else R.color.disabled_button)),
                colors = ButtonDefaults.buttonColors(backgroundColor = primaryColor,
                contentColor = white, disabledBackgroundColor = colorResource(id =
                R.color.disabled_button), disabledContentColor = colorResource(id =
                R.color.disabled_button_text))) {
              // Submit does not finish the activity. It leaves the screen ready for another
              // requisition.
              TextActive(text = "Submit")
            }
          }
        }
      }
    }
  }
}
