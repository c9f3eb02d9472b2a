package com.garlero.core.analytics

/**
 * Event names for AnalyticsTracker.trackEvent. Only the string value is passed to trackEvent,
 * never the constant's name, so a constant can be renamed freely. Changing a string, though,
 * records the event under a different name from then on. The values use short suffixes such as
 * "_sh" and "_cl", and some are spelled "promt". Copy a value exactly as written when matching it
 * elsewhere, and don't "correct" the spelling. Each value is a plain const string, so it is
 * inlined at compile time.
 */
object RollyEvents {

    // --- MAIN SCREEN EVENTS ---
    // Main Screen Shown
    const val DISCOVERY_SCREEN_SHOWN = "dscvr_screen_sh"
    // Discovery Screen PRO button click
    const val MAIN_SCREEN_PRO_BTN_CL = "main_screen_pro_btn_cl"
    // Discovery Screen Ask button click
    const val DISCOVERY_SCREEN_ASK_CL = "dscvr_screen_ask_cl"
    // Discovery Screen AI Image click
    const val DISCOVERY_SCREEN_AI_IMAGE_CL = "dscvr_screen_ai_img_cl"
    // Discovery Screen Image to image click
    const val DISCOVERY_SCREEN_IMAGE_TO_IMAGE_CL = "dscvr_screen_img_to_img_cl"
    // Discovery Screen PDF click
    const val DISCOVERY_SCREEN_PDF_CL = "dscvr_screen_pdf_cl"
    // Discovery Screen Recognize Text click
    const val DISCOVERY_SCREEN_RECOGNIZE_TEXT_CL = "dscvr_screen_recognize_text_cl"
    // Discovery Screen Browse Prompts click
    const val DISCOVERY_SCREEN_BROWSE_PROMTS_CL = "dscvr_screen_browse_promts_cl"

    // --- ONBOARDING SCREEN EVENTS ---
    // Onboarding Screen Shown
    const val ONBOARDING_SCREEN_SHOWN = "onboarding_screen_sh"
    // Onboarding Screen Completed
    const val ONBOARDING_SCREEN_COMPLETED = "onboarding_screen_completed"

    // --- CHAT SCREEN EVENTS ---
    // Start Screen Shown
    const val CHAT_START_SCREEN_SHOW = "chat_start_screen_sh"
    // Start Screen Prompt click
    const val CHAT_START_SCREEN_PROMT_CL = "chat_start_screen_promt_cl"
    // Start Screen Send message click
    const val CHAT_START_SCREEN_SEND_CL = "chat_start_screen_send_cl"

    // Chat Screen Shown
    const val CHAT_SCREEN_SHOW = "chat_screen_sh"
    // Chat Screen Send message click
    const val CHAT_SCREEN_SEND_CL = "chat_screen_send_cl"
    // Chat Screen Delete message click
    const val CHAT_SCREEN_DELETE_CL = "chat_screen_delete_cl"
    // Chat Screen Copy message click
    const val CHAT_SCREEN_COPY_MESSAGE_CL = "chat_screen_copy_message_cl"

    // --- AI IMAGE GENERATION EVENTS ---
    // AI IMG Screen Shown
    const val AI_IMG_SCREEN_SHOWN = "ai_img_screen_sh"
    // AI IMG Model Selected
    const val AI_IMG_SCREEN_MODEL_CL = "ai_img_screen_model_cl"
    // AI IMG Size Selected
    const val AI_IMG_SCREEN_SIZE_CL = "ai_img_screen_size_cl"
    // AI IMG Style Selected
    const val AI_IMG_SCREEN_STYLE_CL = "ai_img_screen_style_cl"
    // AI IMG Trigger
    const val AI_IMG_SCREEN_CONTINUE_CL = "ai_img_screen_continue_cl"

    // AI Random Prompt
    const val GENERATE_RANDOM_PROMT_CL = "generate_random_promt_cl"

    // AI IMG Progress Screen Shown
    const val IMG_PROGRESS_SCREEN_SHOWN = "img_progress_screen_sh"

    // AI IMG Result Screen Shown
    const val IMG_RESULT_SCREEN_SHOWN = "img_result_screen_sh"
    // AI IMG Result Regenerate click
    const val IMG_RESULT_REGENERATE_CL = "img_result_regenerate_cl"
    // AI IMG Result download click
    const val IMG_RESULT_DOWNLOAD_CL = "img_result_download_cl"
    // AI IMG Result Share click
    const val IMG_RESULT_SHARE_CL = "img_result_share_cl"
    // AI IMG Result Copy prompt click
    const val IMG_RESULT_COPY_CL = "img_result_copy_cl"
    // AI IMG Result Delete click
    const val IMG_RESULT_DELETE_CL = "img_result_delete_cl"

    // --- IMAGE TO IMAGE EVENTS ---
    // IMG to IMG Screen Shown
    const val IMG_TO_IMG_SCREEN_SHOWN = "img_to_img_screen_sh"
    // IMG to IMG Model Selected
    const val IMG_TO_IMG_SCREEN_MODEL_CL = "img_to_img_screen_model_cl"
    // IMG to IMG Size Selected
    const val IMG_TO_IMG_SCREEN_SIZE_CL = "img_to_img_screen_size_cl"
    // IMG to IMG Style Selected
    const val IMG_TO_IMG_SCREEN_STYLE_CL = "img_to_img_screen_style_cl"
    // IMG to IMG Image selector from gallery
    const val IMG_TO_IMG_SCREEN_GALLERY_CL = "img_to_img_screen_gallery_cl"
    // IMG to IMG Trigger
    const val IMG_TO_IMG_SCREEN_CONTINUE_CL = "img_to_img_screen_continue_cl"

    // --- TEXT RECOGNITION EVENTS ---
    // Text Recog Screen Shown
    const val TXT_RECOGN_SCREEN_SHOWN = "txt_recogn_screen_sh"
    // Text Recog Add Photo click
    const val TXT_RECOGN_SCREEN_PHOTO_CL = "txt_recogn_screen_photo_cl"
    // Text Recog Add Gallery click
    const val TXT_RECOGN_SCREEN_GALLERY_CL = "txt_recogn_screen_gallery_cl"
    // Text Recog Recognizer Model selected
    const val TXT_RECOGN_SCREEN_MODEL_CL = "txt_recogn_screen_model_cl"
    // Text Recog Processing Screen Shown
    const val TXT_RECOGN_SCREEN_PROCESS_SHOWN = "txt_recogn_screen_process_sh"
    // Text Recog Result Screen Shown
    const val TXT_RECOGN_SCREEN_RESULT_SHOWN = "txt_recogn_screen_result_sh"
    // Text Recog Result Copy click
    const val TXT_RECOGN_SCREEN_RESULT_COPY_CL = "txt_recogn_screen_result_copy_cl"
    // Text Recog Result Delete click
    const val TXT_RECOGN_SCREEN_RESULT_DELETE_CL = "txt_recogn_screen_result_delete_cl"
    // Text Recog Result Retry click
    const val TXT_RECOGN_SCREEN_RESULT_RETRY_CL = "txt_recogn_screen_result_retry_cl"

    // --- HISTORY SCREEN EVENTS ---
    // History Screen Shown
    const val HISTORY_SCREEN_SHOWN = "history_screen_sh"
    // History Item click
    const val HISTORY_SCREEN_ITEM_CL = "history_screen_item_cl"

    // --- PDF SUMMARY EVENTS ---
    // PDF Screen Shown
    const val PDF_SCREEN_SHOWN = "pdf_screen_sh"
    // PDF Screen File Selected
    const val PDF_SCREEN_FILE_SELECTED_CL = "pdf_screen_file_selected_cl"
    // PDF Screen Show max size error
    const val PDF_SCREEN_MAX_SIZE_ERROR_SHOWN = "pdf_screen_max_size_error_sh"
    // PDF Screen Sending request
    const val PDF_SCREEN_SENDING = "pdf_screen_sending"
    // PDF Screen File sending
    const val PDF_SCREEN_FILE_SENDING = "pdf_screen_file_sending"
    // PDF Screen File processing
    const val PDF_SCREEN_FILE_PROCESSING = "pdf_screen_file_processing"
    // PDF Screen Waiting for server response
    const val PDF_SCREEN_WAITING_SERVER_RESPONSE = "pdf_screen_waiting_server_response"
    // PDF Screen Result Shown
    const val PDF_SCREEN_RESULT_SHOWN = "pdf_screen_result_sh"
    // PDF Screen Copy summarization click
    const val PDF_SCREEN_COPY_CL = "pdf_screen_copy_cl"
    // PDF Screen Retry click
    const val PDF_SCREEN_RETRY_CL = "pdf_screen_retry_cl"
    // PDF Screen Error Shown
    const val PDF_SCREEN_ERROR_SHOWN = "pdf_screen_error_sh"

    // --- TASK EDITOR EVENTS ---
    // Task Screen Shown
    const val TASKS_SCREEN_SHOWN = "tasks_screen_sh"
    // Task Filter click
    const val TASKS_SCREEN_FILTER_CL = "tasks_screen_filter_cl"
    // Task Prompt click
    const val TASKS_SCREEN_PROMT_CL = "tasks_screen_promt_cl"
    // Task Discover click
    const val TASKS_SCREEN_DISCOVER_CL = "tasks_screen_discover_cl"
    // Task Create Task click
    const val TASKS_SCREEN_CREATE_CL = "tasks_screen_create_cl"
    // Task Editor Screen Shown
    const val TASK_EDITOR_SCREEN_SHOWN = "task_editor_screen_sh"
    // Task Editor Save click
    const val TASK_EDITOR_SAVE_CLICK = "task_editor_save_cl"
    // Task Editor Add step click
    const val TASK_EDITOR_ADD_STEP = "task_editor_add_step_cl"
    // Task Editor Edit step click
    const val TASK_EDITOR_EDIT_STEP = "task_editor_edit_step_cl"
    // Task Editor Delete step click
    const val TASK_EDITOR_DELETE_STEP = "task_editor_delete_step_cl"

    // Task Editor Edit Selector Screen Shown
    const val TASK_EDITOR_EDIT_SELECTOR_SH = "task_editor_edit_selector_sh"
    // Task Editor Edit Selector Add click
    const val TASK_EDITOR_EDIT_SELECTOR_ADD_CL = "task_editor_edit_selector_add_cl"
    // Task Editor Edit Selector Delete click
    const val TASK_EDITOR_EDIT_SELECTOR_DELETE_CL = "task_editor_edit_selector_delete_cl"
    // Task Editor Edit Selector Save click
    const val TASK_EDITOR_EDIT_SELECTOR_SAVE_CL = "task_editor_edit_selector_save_cl"

    // Task Editor Edit Input Screen Shown
    const val TASK_EDITOR_EDIT_INPUT_SH = "task_editor_edit_selector_sh"
    // Task Editor Edit Input - One line switched on
    const val TASK_EDITOR_EDIT_INPUT_ONE_LINE = "task_editor_edit_selector_one_line"
    // Task Editor Edit Input Save click
    const val TASK_EDITOR_EDIT_INPUT_SAVE_CL = "task_editor_edit_selector_save_cl"
}
